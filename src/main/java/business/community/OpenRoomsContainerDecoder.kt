package business.community

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** Decodes the open-rooms response data into a [ChatRoomContainer]. */
object OpenRoomsContainerDecoder : (JsonElement) -> ChatRoomContainer {
    /**
     * Throws if the element does not match ChatRoomContainer. No fallback is applied here.
     */
    override fun invoke(data: JsonElement): ChatRoomContainer =
        jsonUtil.decodeFromJsonElement(ChatRoomContainer.serializer(), data)
}
