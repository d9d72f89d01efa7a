/*
 * Decodes a JSON element into a CapsuleRecentSrSsrReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * The decode's type argument is inferred from the return type.
 */
object CapsuleRecentSrSsrDecoder : (JsonElement) -> CapsuleRecentSrSsrReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleRecentSrSsrReply =
        jsonUtil.decodeFromJsonElement(data)
}
