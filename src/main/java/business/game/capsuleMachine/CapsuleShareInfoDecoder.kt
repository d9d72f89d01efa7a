/*
 * Decodes a JSON element into a CapsuleShareInfoReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Malformed or mismatched JSON makes the decode throw.
 */
object CapsuleShareInfoDecoder : (JsonElement) -> CapsuleShareInfoReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleShareInfoReply =
        jsonUtil.decodeFromJsonElement(data)
}
