/*
 * Decodes a JSON element into a CapsuleBuyGiftPackReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Mismatched JSON throws from the decode instead of yielding a partial reply.
 */
object CapsulePurchaseGiftPackDecoder : (JsonElement) -> CapsuleBuyGiftPackReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleBuyGiftPackReply =
        jsonUtil.decodeFromJsonElement(data)
}
