/*
 * Decodes a JSON element into a VoiceRankBean with jsonUtil, the same target type the gift rank
 * decoders use.
 */
package business.model.api

import business.find.bean.VoiceRankBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceLikeDayRankDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
}
