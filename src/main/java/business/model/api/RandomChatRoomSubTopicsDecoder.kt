/*
 * Converts a JsonElement into ChatRoomSubTopicResponse through jsonUtil; the object itself is the
 * function, so callers invoke or pass it directly.
 */
package business.model.api

import business.message.room.voice.model.bean.ChatRoomSubTopicResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object RandomChatRoomSubTopicsDecoder: (JsonElement) -> ChatRoomSubTopicResponse {
    /**
     * Throws a SerializationException when the element does not match the response shape.
     */
    override fun invoke(data: JsonElement): ChatRoomSubTopicResponse = jsonUtil.decodeFromJsonElement(data)
}
