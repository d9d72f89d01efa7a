/*
 * Decodes a JSON element into a ListPage of FeedTopic using the shared jsonUtil instance,
 * returning the decoded page unchanged.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

//关注话题列表
object FollowedTopicListParser : (JsonElement) -> ListPage<FeedTopic> {
    override fun invoke(data: JsonElement): ListPage<FeedTopic> {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
