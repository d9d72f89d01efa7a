package business.model.api

import business.me.model.ActiveFriendRankResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [ActiveFriendRankResult] using the initialized JSON module.
 */
object ActiveFriendRankResultDecoder : (JsonElement) -> ActiveFriendRankResult {
    /**
     * Shares ActiveFriendRankResult with the V2 decoder, so both payloads must fit one shape.
     */
    override fun invoke(data: JsonElement): ActiveFriendRankResult {
        return jsonUtil.decodeFromJsonElement(ActiveFriendRankResult.serializer(), data)
    }
}
