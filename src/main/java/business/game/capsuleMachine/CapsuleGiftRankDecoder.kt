/*
 * Decodes a JSON element into a CapsuleGiftRankReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Can be used directly as a (JsonElement) -> CapsuleGiftRankReply function value.
 */
object CapsuleGiftRankDecoder : (JsonElement) -> CapsuleGiftRankReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleGiftRankReply =
        jsonUtil.decodeFromJsonElement(data)
}
