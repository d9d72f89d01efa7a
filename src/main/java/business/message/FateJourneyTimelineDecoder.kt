/*
 * Decodes a JSON element into a ChatPlayTimelinePage using the shared jsonUtil instance. Decoding
 * throws if the element's structure does not match that page type.
 */
package business.message

import business.message.model.bean.ChatPlayTimelinePage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

private object FateJourneyTimelineDecoder : (JsonElement) -> ChatPlayTimelinePage {
    override fun invoke(data: JsonElement): ChatPlayTimelinePage {
        return jsonUtil.decodeFromJsonElement<ChatPlayTimelinePage>(data)
    }
}
