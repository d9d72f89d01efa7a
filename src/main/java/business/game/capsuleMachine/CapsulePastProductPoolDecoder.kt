/*
 * Decodes a JSON array into a List of CapsuleProduct through jsonUtil, the same shape
 * CapsuleProductPoolDecoder produces.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * An empty JSON array yields an empty list, not an error.
 */
object CapsulePastProductPoolDecoder : (JsonElement) -> List<CapsuleProduct> {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): List<CapsuleProduct> =
        jsonUtil.decodeFromJsonElement<List<CapsuleProduct>>(data)
}
