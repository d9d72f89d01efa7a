/*
 * Decodes a JSON element into a HongbaoRainClaimReply with the shared jsonUtil and the class's
 * generated serializer.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.HongbaoRainClaimReply
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object HongbaoRainClaimReplyDecoder : (JsonElement) -> HongbaoRainClaimReply {
    override fun invoke(data: JsonElement): HongbaoRainClaimReply =
        jsonUtil.decodeFromJsonElement(HongbaoRainClaimReply.serializer(), data)
}
