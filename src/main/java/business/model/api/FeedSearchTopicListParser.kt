/*
 * Decodes a JSON element into a ListPage of FeedTopic; the object can be handed over wherever a
 * (JsonElement) -> result function is accepted.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

//搜索帖子
object FeedSearchTopicListParser : (JsonElement) -> ListPage<FeedTopic> {
    override fun invoke(data: JsonElement): ListPage<FeedTopic> {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
