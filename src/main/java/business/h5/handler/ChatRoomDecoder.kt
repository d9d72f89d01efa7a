/*
 * Turns a JSON element into a ChatRoom using the shared jsonUtil and ChatRoom's serializer.
 */
package business.h5.handler

import business.model.bean.ChatRoom
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

data object ChatRoomDecoder : (JsonElement) -> ChatRoom {
    override fun invoke(data: JsonElement): ChatRoom =
        jsonUtil.decodeFromJsonElement(ChatRoom.serializer(), data)
}
