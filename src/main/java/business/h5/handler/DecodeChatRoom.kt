/*
 * Exposes ChatRoom decoding as a function value, so callers can pass it wherever a (JsonElement)
 * -> ChatRoom is expected.
 */
package business.h5.handler

import business.model.bean.ChatRoom
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

// Decodes a response payload into a ChatRoom.
data object DecodeChatRoom : (JsonElement) -> ChatRoom {
    override fun invoke(data: JsonElement): ChatRoom = jsonUtil.decodeFromJsonElement<ChatRoom>(data)
}
