/*
 * Decodes a JSON element into a CapsuleExchangeReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Invalid or mismatched JSON surfaces as an exception from the decode.
 */
object CapsuleExchangeDecoder : (JsonElement) -> CapsuleExchangeReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleExchangeReply =
        jsonUtil.decodeFromJsonElement(data)
}
