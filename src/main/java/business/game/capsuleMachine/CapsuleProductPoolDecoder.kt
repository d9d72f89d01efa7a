/*
 * Decodes a JSON array into a List of CapsuleProduct through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * Any element that does not match CapsuleProduct makes the whole list decode fail.
 */
object CapsuleProductPoolDecoder : (JsonElement) -> List<CapsuleProduct> {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): List<CapsuleProduct> =
        jsonUtil.decodeFromJsonElement<List<CapsuleProduct>>(data)
}
