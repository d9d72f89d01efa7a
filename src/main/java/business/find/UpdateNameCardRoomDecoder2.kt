/*
 * Turns a JSON element into a single ChatRoom through the shared jsonUtil instance, usable as a
 * function value.
 */
package business.find

import business.model.bean.ChatRoom
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

 internal object UpdateNameCardRoomDecoder2: (JsonElement) -> ChatRoom {
     override fun invoke(data: JsonElement): ChatRoom = jsonUtil.decodeFromJsonElement<ChatRoom>(data)
}
