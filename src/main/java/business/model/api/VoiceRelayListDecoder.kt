/*
 * Singleton that decodes a JsonElement into VoiceRelayBean through jsonUtil; it behaves the same
 * as VoiceRecommendListDecoder.
 */
package business.model.api

import business.find.bean.VoiceRelayBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceRelayListDecoder: Function1<JsonElement, VoiceRelayBean> {

    override fun invoke(data: JsonElement): VoiceRelayBean {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
