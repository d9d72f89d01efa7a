/*
 * Decodes a JSON element into a VoiceRankBean with jsonUtil; its body matches every other voice
 * rank decoder here.
 */
package business.model.api

import business.find.bean.VoiceRankBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoiceLikeWeekRankDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
}
