package business.model.api

import business.me.model.ActiveFriendRankResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [ActiveFriendRankResult] using the initialized JSON module.
 */
object ActiveFriendRankV2ResultDecoder : (JsonElement) -> ActiveFriendRankResult {
    /**
     * Decodes to the same ActiveFriendRankResult as the V1 decoder, so changing that class affects
     * both.
     */
    override fun invoke(data: JsonElement): ActiveFriendRankResult {
        return jsonUtil.decodeFromJsonElement(ActiveFriendRankResult.serializer(), data)
    }
}
