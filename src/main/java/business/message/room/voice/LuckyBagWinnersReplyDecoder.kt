/*
 * Decodes a JSON element into a RoomFortuneWinnersReply with the shared jsonUtil instance, so that
 * instance's configuration governs parsing; data that doesn't fit makes decoding throw.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.RoomFortuneWinnersReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object LuckyBagWinnersReplyDecoder : (JsonElement) -> RoomFortuneWinnersReply {
    override fun invoke(data: JsonElement): RoomFortuneWinnersReply {
        return jsonUtil.decodeFromJsonElement<RoomFortuneWinnersReply>(data)
    }
}
