/*
 * Decodes a JSON element into a FeedListPage through jsonUtil; the return type of invoke selects
 * the serializer.
 */
package business.model.api

import business.community.model.FeedListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FollowedTopicFeedListParser : (JsonElement) -> FeedListPage {
    override fun invoke(data: JsonElement): FeedListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
