/*
 * Decodes the JSON element for one FeedComment using the shared jsonUtil decoder and returns it
 * directly.
 */
package business.model.api

import business.community.model.FeedComment
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object CommitCommentParser : (JsonElement) -> FeedComment {
    override fun invoke(data: JsonElement): FeedComment {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
