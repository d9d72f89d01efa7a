/*
 * Supplies an untyped decoder that turns a JSON element into a PartyHostGrowthProfile through
 * jsonUtil.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.PartyHostGrowthProfile
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val hostGrowthLevelDecoder: (JsonElement) -> Any = { el ->
    jsonUtil.decodeFromJsonElement(PartyHostGrowthProfile.serializer(), el)
}
