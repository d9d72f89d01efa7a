/*
 * Decodes a JSON element into a ListPage of FeedTopic, the same result type as the other topic
 * list parsers here.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object FeedSubjectListParser : (JsonElement) -> ListPage<FeedTopic> {
    override fun invoke(data: JsonElement): ListPage<FeedTopic> {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
