/*
 * Decodes a JSON element into a ChatRoomContainer through the shared jsonUtil, and can be passed
 * as a plain function value.
 */
package business.model.api

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FollowedRoomDecoder : (JsonElement) -> ChatRoomContainer {
    override fun invoke(data: JsonElement): ChatRoomContainer {
        return jsonUtil.decodeFromJsonElement(ChatRoomContainer.serializer(),data)
    }
}
