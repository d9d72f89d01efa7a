/*
 * Decodes a JSON element into a CapsuleCheckGiftPackReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * As a function object, it can be passed to any parameter typed (JsonElement) ->
 * CapsuleCheckGiftPackReply.
 */
object CapsuleCheckGiftPackDecoder : (JsonElement) -> CapsuleCheckGiftPackReply {
    override fun invoke(data: JsonElement): CapsuleCheckGiftPackReply =
        jsonUtil.decodeFromJsonElement(data)
}
