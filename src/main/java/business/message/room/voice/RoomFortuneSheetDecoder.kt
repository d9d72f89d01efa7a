/*
 * Supplies an untyped decoder that reads JSON as RoomFortuneProgress, the same type
 * fortuneProgressDecoder produces.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.RoomFortuneProgress
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val fortuneSheetDecoder: (el: JsonElement) -> Any = { el: JsonElement ->
    jsonUtil.decodeFromJsonElement(RoomFortuneProgress.serializer(), el)
}
