/*
 * Decodes a JSON element into a WorkStoryComment with the shared jsonUtil, and JSON that does not
 * match makes the call throw.
 */
package business.notification

import business.meet.model.WorkStoryComment
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private class WorkStoryCommentDecoder: (JsonElement) -> WorkStoryComment {
    override fun invoke(it: JsonElement): WorkStoryComment {
        return jsonUtil.decodeFromJsonElement(WorkStoryComment.serializer(), it)
    }
}
