/*
 * Decodes a JSON element into ChatRoomGamesData using its serializer and the shared jsonUtil, and
 * keeps no state between calls.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomGamesData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetChatRoomGamesDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): ChatRoomGamesData {
        return jsonUtil.decodeFromJsonElement(ChatRoomGamesData.serializer(), data)
    }
}
