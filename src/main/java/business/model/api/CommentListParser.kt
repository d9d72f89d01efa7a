/*
 * Decodes a JSON element into FeedCommentData; input whose shape does not match that type makes
 * kotlinx.serialization throw rather than return a partial result.
 */
package business.model.api

import business.community.model.FeedCommentData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object CommentListParser : (JsonElement) -> FeedCommentData {
    override fun invoke(data: JsonElement): FeedCommentData {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
