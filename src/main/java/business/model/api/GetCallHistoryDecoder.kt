/*
 * Decodes a JSON element into VoiceChatBean, matching GetAnchorCallHistoryDecoder's output shape,
 * through that type's serializer.
 */
package business.model.api

import business.me.model.VoiceChatBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetCallHistoryDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): VoiceChatBean {
        return jsonUtil.decodeFromJsonElement(VoiceChatBean.serializer(), data)
    }
}
