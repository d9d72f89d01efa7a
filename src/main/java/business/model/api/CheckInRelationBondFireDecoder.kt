/*
 * Decodes a JSON element into a BondFireCheckInReply; callers holding it as (JsonElement) -> Any
 * must cast the result back themselves.
 */
package business.model.api

import business.community.relation.model.BondFireCheckInReply
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CheckInRelationBondFireDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): BondFireCheckInReply {
        return jsonUtil.decodeFromJsonElement(BondFireCheckInReply.serializer(), data)
    }
}
