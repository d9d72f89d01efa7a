/*
 * Decodes a JSON element into a ChatRoom through the shared jsonUtil, exposed as a plain function
 * object.
 */
package business.message.room.voice

import business.model.bean.ChatRoom
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal class ChatRoomJsonParser : (JsonElement) -> ChatRoom {

    override fun invoke(data: JsonElement): ChatRoom {
        return jsonUtil.decodeFromJsonElement(ChatRoom.serializer(), data)
    }
}
