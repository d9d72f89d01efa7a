package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Throws when the JSON does not match ChatPlaySessionBean's serializer.
 */
val chatPlaySessionDecoder: (JsonElement) -> ChatPlaySessionBean = {
        data -> jsonUtil.decodeFromJsonElement(deserializer = ChatPlaySessionBean.serializer(), data)
}
