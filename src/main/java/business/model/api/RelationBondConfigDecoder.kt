/*
 * Decodes a JsonElement into BondConfigReply with the shared jsonUtil Json instance; usable
 * anywhere a decoding function of that type is required.
 */
package business.model.api

import business.community.relation.model.BondConfigReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondConfigDecoder: (JsonElement) -> BondConfigReply {
    override fun invoke(data: JsonElement): BondConfigReply = jsonUtil.decodeFromJsonElement(data)
}
