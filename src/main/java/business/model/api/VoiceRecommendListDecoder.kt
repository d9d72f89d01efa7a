/*
 * Decodes a JsonElement into VoiceRelayBean via jsonUtil, producing the same type with the same
 * settings as VoiceRelayListDecoder.
 */
package business.model.api

import business.find.bean.VoiceRelayBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceRecommendListDecoder: Function1<JsonElement, VoiceRelayBean> {

    override fun invoke(data: JsonElement): VoiceRelayBean {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
