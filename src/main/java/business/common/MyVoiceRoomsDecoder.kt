/*
 * Function object that turns a JSON tree into MyVoiceRooms via jsonUtil, so it can be handed
 * wherever a decoder is expected.
 */
package business.common

import business.message.room.voice.model.bean.MyVoiceRooms
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object MyVoiceRoomsDecoder : (JsonElement) -> MyVoiceRooms {
    override fun invoke(data: JsonElement): MyVoiceRooms {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
