/*
 * Supplies an untyped decoder that turns a JSON element into a PartyHostTailLightsReply through
 * jsonUtil.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.PartyHostTailLightsReply
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val tailLightsDecoder: (JsonElement) -> Any = { el ->
    jsonUtil.decodeFromJsonElement(PartyHostTailLightsReply.serializer(), el)
}
