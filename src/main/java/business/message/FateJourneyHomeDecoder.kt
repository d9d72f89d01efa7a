/*
 * Decodes a JSON element into a ChatPlayHomeBean using the shared jsonUtil instance.
 * decodeFromJsonElement throws if the element does not match the bean's shape.
 */
package business.message

import business.message.model.bean.ChatPlayHomeBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

private object FateJourneyHomeDecoder : (JsonElement) -> ChatPlayHomeBean {
    override fun invoke(data: JsonElement): ChatPlayHomeBean {
        return jsonUtil.decodeFromJsonElement<ChatPlayHomeBean>(data)
    }
}
