/*
 * Decodes a JSON element into an EnterRoom through the shared jsonUtil, exposed as a (JsonElement)
 * -> EnterRoom function object.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.message.room.voice.model.bean.EnterRoom
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object EnterRoomJsonDecoder:(JsonElement)->EnterRoom{
    override fun invoke(data: JsonElement): EnterRoom {
        return  jsonUtil.decodeFromJsonElement(data)
    }
}
