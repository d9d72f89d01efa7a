/*
 * Decodes a JSON element into a CapsuleStateReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Holds no fields of its own, so each call depends only on its argument and jsonUtil.
 */
object CapsuleStateDecoder : (JsonElement) -> CapsuleStateReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleStateReply =
        jsonUtil.decodeFromJsonElement(data)
}
