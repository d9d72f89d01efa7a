/*
 * Decodes a JSON array into a List of CapsuleGiftPack through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * A JSON value that is not an array of gift packs makes the decode throw.
 */
object CapsuleGiftPacksDecoder : (JsonElement) -> List<CapsuleGiftPack> {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): List<CapsuleGiftPack> =
        jsonUtil.decodeFromJsonElement<List<CapsuleGiftPack>>(data)
}
