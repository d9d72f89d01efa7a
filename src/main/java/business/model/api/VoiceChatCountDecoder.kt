/*
 * Decodes a JsonElement into VoiceChatCount via jsonUtil; the result type alone selects the
 * serializer used.
 */
package business.model.api

import business.find.bean.VoiceChatCount
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceChatCountDecoder: Function1<JsonElement, VoiceChatCount> {

    override fun invoke(data: JsonElement): VoiceChatCount {
       return jsonUtil.decodeFromJsonElement(data)
    }
}
