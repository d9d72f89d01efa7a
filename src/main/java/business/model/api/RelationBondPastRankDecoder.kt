/*
 * Produces a BondPastRankReply from a JsonElement by kotlinx.serialization decoding with jsonUtil,
 * wrapped as a singleton function object.
 */
package business.model.api

import business.community.relation.model.BondPastRankReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondPastRankDecoder: (JsonElement) -> BondPastRankReply {
    override fun invoke(data: JsonElement): BondPastRankReply = jsonUtil.decodeFromJsonElement(data)
}
