/*
 * Turns a JsonElement into a BondDiaryListReply using jsonUtil, offered as a singleton that
 * implements the matching function type.
 */
package business.model.api

import business.community.relation.model.BondDiaryListReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RelationBondDiaryListDecoder: (JsonElement) -> BondDiaryListReply {
    override fun invoke(data: JsonElement): BondDiaryListReply = jsonUtil.decodeFromJsonElement(data)
}
