/*
 * Decodes a JSON element into a ListPage of FeedTopic; JSON that does not fit that type makes
 * decoding throw a serialization exception.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object FeedTopicListByCategoryParser : (JsonElement) -> ListPage<FeedTopic>{
    override fun invoke(data: JsonElement): ListPage<FeedTopic> {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
