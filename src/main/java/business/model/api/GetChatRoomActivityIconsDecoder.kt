/*
 * Decodes a JSON element into ChatRoomActivityIconsData with its serializer; only direct invoke
 * calls see that type instead of Any.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomActivityIconsData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetChatRoomActivityIconsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): ChatRoomActivityIconsData {
        return jsonUtil.decodeFromJsonElement(ChatRoomActivityIconsData.serializer(), data)
    }
}
