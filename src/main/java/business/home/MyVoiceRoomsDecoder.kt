/*
 * Decodes a JSON element into MyVoiceRooms via jsonUtil, usable wherever a (JsonElement) -> Any is
 * expected.
 */
package business.home

import business.message.room.voice.model.bean.MyVoiceRooms
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MyVoiceRoomsDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): MyVoiceRooms =
        jsonUtil.decodeFromJsonElement(MyVoiceRooms.serializer(), data)
}
