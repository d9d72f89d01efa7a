/*
 * Decodes a JSON element into ChatRoomTypeV2Response through its serializer; callers using the
 * function type get Any and must cast.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomTypeV2Response
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetChatRoomListTypeV2Decoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): ChatRoomTypeV2Response {
        return jsonUtil.decodeFromJsonElement(ChatRoomTypeV2Response.serializer(), data)
    }
}
