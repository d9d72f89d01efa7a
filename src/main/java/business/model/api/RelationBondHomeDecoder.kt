/*
 * Decodes a JsonElement into BondHomeReply with jsonUtil; the object acts as a reusable
 * (JsonElement) -> BondHomeReply function.
 */
package business.model.api

import business.community.relation.model.BondHomeReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondHomeDecoder: (JsonElement) -> BondHomeReply {
    override fun invoke(data: JsonElement): BondHomeReply = jsonUtil.decodeFromJsonElement(data)
}
