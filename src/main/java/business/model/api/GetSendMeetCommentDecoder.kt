/*
 * Decodes a JSON element into one MeetCommentData object by handing it to jsonUtil with that
 * type's serializer.
 */
package business.model.api

import business.meet.model.MeetCommentData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetSendMeetCommentDecoder: (JsonElement) -> MeetCommentData {
    override fun invoke(data: JsonElement): MeetCommentData {
        return jsonUtil.decodeFromJsonElement(MeetCommentData.serializer(), data)
    }
}
