/*
 * Decodes a JSON element into a ChatBubbleDecorationListPage, whose own serializer needs no
 * element serializer, unlike the decoders built on the generic ListPage.
 */
package business.model.api

import business.model.bean.ChatBubbleDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object ChatBubbleDecorationDecoder : (JsonElement) -> ChatBubbleDecorationListPage {
    override fun invoke(data: JsonElement): ChatBubbleDecorationListPage {
        return jsonUtil.decodeFromJsonElement(ChatBubbleDecorationListPage.serializer(), data)
    }

}
