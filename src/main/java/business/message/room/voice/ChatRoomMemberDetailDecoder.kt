/*
 * Turns a JSON element into a ChatRoomMemberDetail using the shared jsonUtil and that type's
 * serializer, so it can be passed to parseResult as a decoder.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.ChatRoomMemberDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

data object ChatRoomMemberDetailDecoder : (JsonElement) -> ChatRoomMemberDetail {
    override fun invoke(data: JsonElement): ChatRoomMemberDetail {
        return jsonUtil.decodeFromJsonElement(ChatRoomMemberDetail.serializer(), data)
    }
}
