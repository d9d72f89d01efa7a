/*
 * Decodes a JSON element into a FeedContentWrap via jsonUtil, with no further processing of the
 * result.
 */
package business.model.api

import business.community.model.FeedContentWrap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FeedDetailParser : (JsonElement) -> FeedContentWrap {
    override fun invoke(data: JsonElement): FeedContentWrap {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
