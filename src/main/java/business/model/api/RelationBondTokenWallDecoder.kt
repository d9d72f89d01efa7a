/*
 * Turns a JsonElement into a BondTokenWallReply with jsonUtil, as an object implementing
 * (JsonElement) -> BondTokenWallReply for passing as a function.
 */
package business.model.api

import business.community.relation.model.BondTokenWallReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondTokenWallDecoder: (JsonElement) -> BondTokenWallReply {
    override fun invoke(data: JsonElement): BondTokenWallReply = jsonUtil.decodeFromJsonElement(data)
}
