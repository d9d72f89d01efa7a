/*
 * Decodes a JSON element into a ChatPlaySessionBean using the shared jsonUtil and the bean's
 * generated serializer.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object ChatPlaySessionDecoder : (JsonElement) -> ChatPlaySessionBean {
    override fun invoke(data: JsonElement): ChatPlaySessionBean {
        return jsonUtil.decodeFromJsonElement(ChatPlaySessionBean.serializer(), data)
    }
}

/**
 * Performs the same decoding as the object above, for callers that need a plain function value.
 */
val chatPlaySessionDecoder: (JsonElement) -> ChatPlaySessionBean = {
        data -> jsonUtil.decodeFromJsonElement(deserializer = ChatPlaySessionBean.serializer(), data)
}

