/*
 * Decodes a JSON element into WorkStoryComemntData with the serializer that jsonUtil's serializers
 * module resolves for that type, and can be passed anywhere a plain function value is expected.
 */
package business.home.meetComment

import business.meet.model.WorkStoryComemntData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import library.extension.jsonUtil

object MeetCommentBottomSheetCommentListDecoder : (JsonElement) -> WorkStoryComemntData {
    override fun invoke(data: JsonElement): WorkStoryComemntData {
        return jsonUtil.decodeFromJsonElement(jsonUtil.serializersModule.serializer(), data)
    }
}
