/*
 * Decodes a JsonElement into BondRankReply using jsonUtil; callers can pass the object itself as
 * the decoding function.
 */
package business.model.api

import business.community.relation.model.BondRankReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondRankDecoder: (JsonElement) -> BondRankReply {
    override fun invoke(data: JsonElement): BondRankReply = jsonUtil.decodeFromJsonElement(data)
}
