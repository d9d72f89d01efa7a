/*
 * Decodes a JSON element into a ChatBubbleDecorationListPage. The result is returned as Any, and
 * any decoding error propagates to the caller.
 */
package business.model.api

import business.model.bean.ChatBubbleDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object ImChatBubbleDecorationDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(
            deserializer = ChatBubbleDecorationListPage.serializer(),
            element = data
        )
    }
}
