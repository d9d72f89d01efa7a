/*
 * Decodes a JsonElement into ChatRoomTitleResponse via jsonUtil, as a singleton implementing the
 * (JsonElement) -> ChatRoomTitleResponse function type.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomTitleResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RandomChatRoomTitlesDecoder: (JsonElement) -> ChatRoomTitleResponse {
    /**
     * Throws a SerializationException if the JSON does not fit ChatRoomTitleResponse.
     */
    override fun invoke(data: JsonElement): ChatRoomTitleResponse = jsonUtil.decodeFromJsonElement(data)
}
