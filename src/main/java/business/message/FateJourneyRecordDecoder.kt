/*
 * Decodes a JSON element into a ChatPlayRecordPage using the shared jsonUtil instance. Decoding
 * throws if the element's structure does not match that page type.
 */
package business.message

import business.message.model.bean.ChatPlayRecordPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

private object FateJourneyRecordDecoder : (JsonElement) -> ChatPlayRecordPage {
    override fun invoke(data: JsonElement): ChatPlayRecordPage {
        return jsonUtil.decodeFromJsonElement<ChatPlayRecordPage>(data)
    }
}
