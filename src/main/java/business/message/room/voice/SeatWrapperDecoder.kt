/*
 * Decodes a take-seat response's JSON data into EnterRoom.SeatWrapper with the shared jsonUtil,
 * exposed as a function object returning Any?.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.EnterRoom
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 将上麦接口返回的 data 解码为 [EnterRoom.SeatWrapper]。
 */
internal object SeatWrapperDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? =
        jsonUtil.decodeFromJsonElement(EnterRoom.SeatWrapper.serializer(), data)
}
