/*
 * Decodes a JSON element into a NewcomerFeedStatusReply via jsonUtil, throwing if the element does
 * not fit that class.
 */
package business.model.api

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object NewcomerFeedStatusMapper : (JsonElement) -> NewcomerFeedStatusReply {
    override fun invoke(data: JsonElement): NewcomerFeedStatusReply {
        return jsonUtil.decodeFromJsonElement<NewcomerFeedStatusReply>(data)
    }
}
