/*
 * Decodes a JSON element into a CapsuleScoreRankReply through jsonUtil.
 */
package business.game.capsuleMachine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * A function-typed singleton that can be passed wherever a JSON-to-CapsuleScoreRankReply mapper is
 * expected.
 */
object CapsuleScoreRankDecoder : (JsonElement) -> CapsuleScoreRankReply {
    /**
     * 转换返回协议
     */
    override fun invoke(data: JsonElement): CapsuleScoreRankReply =
        jsonUtil.decodeFromJsonElement(data)
}
