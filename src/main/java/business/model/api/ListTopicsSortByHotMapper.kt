/*
 * Decodes a JSON element into a ListPage of FeedTopic with jsonUtil; being a function object, it
 * can be passed directly as the mapper.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object ListTopicsSortByHotMapper : (JsonElement) -> ListPage<FeedTopic> {
    override fun invoke(data: JsonElement): ListPage<FeedTopic> {
        return jsonUtil.decodeFromJsonElement<ListPage<FeedTopic>>(data)
    }
}
