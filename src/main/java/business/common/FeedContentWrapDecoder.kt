/*
 * Decodes a JSON tree into a FeedContentWrap with the shared jsonUtil settings, as a function
 * object callers can pass around.
 */
package business.common

import business.community.model.FeedContentWrap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FeedContentWrapDecoder : (JsonElement) -> FeedContentWrap {
    override fun invoke(data: JsonElement): FeedContentWrap {
        // The target type comes from the return type; a mismatched tree throws.
        return jsonUtil.decodeFromJsonElement(data)
    }
}
