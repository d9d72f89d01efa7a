/*
 * Decodes a JSON element into a single FeedTopic through jsonUtil and returns it without change.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TopicParser : (JsonElement) -> FeedTopic {
    override fun invoke(data: JsonElement): FeedTopic {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
