/*
 * Decodes a JSON element into comment data, as a function object returning Any for callers that
 * expect a decoder.
 */
package business.home

import business.meet.model.WorkStoryComemntData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object WorkStoryCommentDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any {
        return jsonUtil.decodeFromJsonElement(WorkStoryComemntData.serializer(), data)
    }
}
