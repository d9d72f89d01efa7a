/*
 * Turns a JSON element into MyVoiceRooms with the shared jsonUtil and the generated serializer, so
 * it can be passed as a (JsonElement) -> MyVoiceRooms function.
 */
package business.me

import business.message.room.voice.model.bean.MyVoiceRooms
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object OpenPartyRoomDecoder : Function1<JsonElement, MyVoiceRooms> {
    override fun invoke(data: JsonElement): MyVoiceRooms {
        return jsonUtil.decodeFromJsonElement(MyVoiceRooms.serializer(), data)
    }
}
