/*
 * Decodes a JSON element into a GameCode through the shared jsonUtil, and can be passed as a plain
 * function value.
 */
package business.model.api

import business.message.room.voice.model.bean.GameCode
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GameCodeDecoder : (JsonElement) -> GameCode {
    override fun invoke(data: JsonElement): GameCode {
        return jsonUtil.decodeFromJsonElement(GameCode.serializer(),data)
    }
}
