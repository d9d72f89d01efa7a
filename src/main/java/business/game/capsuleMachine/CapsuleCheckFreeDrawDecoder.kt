/*
 * Decodes a JSON element into a CapsuleCheckFreeDrawReply through the shared jsonUtil instance.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object CapsuleCheckFreeDrawDecoder : (JsonElement) -> CapsuleCheckFreeDrawReply {
    /**
     * JSON that does not match the reply type makes the decode throw; it does not return null.
     */
    override fun invoke(data: JsonElement): CapsuleCheckFreeDrawReply =
        jsonUtil.decodeFromJsonElement<CapsuleCheckFreeDrawReply>(data)
}
