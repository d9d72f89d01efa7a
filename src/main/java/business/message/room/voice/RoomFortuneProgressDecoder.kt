/*
 * Decodes RoomFortuneProgress from JSON in two forms, an untyped lambda returning Any and a typed
 * function object, both through jsonUtil.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.message.room.voice.model.bean.RoomFortuneProgress
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val fortuneProgressDecoder: (el: JsonElement) -> Any = { el: JsonElement ->
    jsonUtil.decodeFromJsonElement(RoomFortuneProgress.serializer(), el)
}

/** 解析 RoomFortuneProgress。 */
object RoomFortuneProgressDecoder : (JsonElement) -> RoomFortuneProgress {
    /**
     * The reified extension infers the serializer from the declared return type.
     */
    override fun invoke(data: JsonElement): RoomFortuneProgress = jsonUtil.decodeFromJsonElement(data)
}
