/*
 * Function object that turns a JSON element into a ChatRoomContainer by calling its kotlinx
 * serializer through jsonUtil.
 */
package business.party

import business.model.bean.ChatRoomContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data 体即完整 ChatRoomContainer，用 kotlinx 反序列化。 */
object ChatRoomContainerDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? =
        jsonUtil.decodeFromJsonElement(ChatRoomContainer.serializer(), data)
}
