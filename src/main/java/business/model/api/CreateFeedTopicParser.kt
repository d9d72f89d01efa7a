/*
 * Decodes a JSON element into a FeedTopic; as an object implementing a function type, it can be
 * invoked like a lambda.
 */
package business.model.api

import business.community.model.FeedTopic
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

//发帖成功返回
object CreateFeedTopicParser : (JsonElement) -> FeedTopic {
    override fun invoke(data: JsonElement): FeedTopic {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
