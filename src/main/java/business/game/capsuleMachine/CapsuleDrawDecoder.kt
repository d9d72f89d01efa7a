/*
 * Decodes a draw reply from JSON using the shared jsonUtil instance.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * The decode's type argument is inferred from the return type of invoke.
 */
object CapsuleDrawDecoder : (JsonElement) -> CapsuleDrawReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleDrawReply =
        jsonUtil.decodeFromJsonElement(data)
}
