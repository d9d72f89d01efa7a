/*
 * Decodes a JsonElement into BondPastReply through the shared jsonUtil Json instance, as a
 * stateless object invoked like a function.
 */
package business.model.api

import business.community.relation.model.BondPastReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondPastDecoder: (JsonElement) -> BondPastReply {
    override fun invoke(data: JsonElement): BondPastReply = jsonUtil.decodeFromJsonElement(data)
}
