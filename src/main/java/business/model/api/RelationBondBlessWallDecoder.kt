/*
 * Produces a BondBlessWallReply from a JsonElement using jsonUtil; being a stateless object, one
 * shared instance serves every caller.
 */
package business.model.api

import business.community.relation.model.BondBlessWallReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondBlessWallDecoder: (JsonElement) -> BondBlessWallReply {
    override fun invoke(data: JsonElement): BondBlessWallReply = jsonUtil.decodeFromJsonElement(data)
}
