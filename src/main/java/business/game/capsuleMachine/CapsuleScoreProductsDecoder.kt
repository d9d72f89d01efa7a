/*
 * Decodes a JSON array into a List of CapsuleScoreProduct through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * The explicit type argument repeats the return type, so the two must change together.
 */
object CapsuleScoreProductsDecoder : (JsonElement) -> List<CapsuleScoreProduct> {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): List<CapsuleScoreProduct> =
        jsonUtil.decodeFromJsonElement<List<CapsuleScoreProduct>>(data)
}
