/*
 * Decodes a JSON element into VoiceChatBean, the same result type GetCallHistoryDecoder produces,
 * using that type's serializer.
 */
package business.model.api

import business.me.model.VoiceChatBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAnchorCallHistoryDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): VoiceChatBean {
        return jsonUtil.decodeFromJsonElement(VoiceChatBean.serializer(), data)
    }
}
