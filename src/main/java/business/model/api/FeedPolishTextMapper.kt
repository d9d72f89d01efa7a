/*
 * Decodes a JSON element into a FeedPolishTextReply with the shared jsonUtil; the object itself is
 * the mapping function.
 */
package business.model.api

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object FeedPolishTextMapper : (JsonElement) -> FeedPolishTextReply {
    override fun invoke(data: JsonElement): FeedPolishTextReply {
        return jsonUtil.decodeFromJsonElement<FeedPolishTextReply>(data)
    }
}
