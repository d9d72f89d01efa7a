/*
 * A lambda that decodes a JSON element into a RoomOnlineRankMemberContainer using the shared
 * jsonUtil settings.
 */
package business.message.room.voice

import business.model.bean.RoomOnlineRankMemberContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

val RoomOnlineRankDecoder = { element:JsonElement->
    jsonUtil.decodeFromJsonElement<RoomOnlineRankMemberContainer>(element)
}
