/*
 * Decodes a JSON element into FeedCommentData with jsonUtil, in exactly the same way as
 * CommentListParser.
 */
package business.model.api

import business.community.model.FeedCommentData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object CommentListUnsafeParser : (JsonElement) -> FeedCommentData {
    override fun invoke(data: JsonElement): FeedCommentData {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
