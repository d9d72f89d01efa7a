/*
 * Decodes a JSON element into a VoiceRankBean using jsonUtil, handing it back typed only as Any?.
 */
package business.model.api

import business.find.bean.VoiceRankBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceGiftRankDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
}
