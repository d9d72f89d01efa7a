/*
 * Decodes a saved JSON string back into a list of diamond point records, reversing
 * PointsListSaver. A value that is not a string, an empty string or any decode failure gives null.
 */
package business.me.withdraw

import business.me.model.bean.VoiceRoomPointsDetail
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PointsListRestorer : (Any) -> List<VoiceRoomPointsDetail>? {
    override fun invoke(saved: Any): List<VoiceRoomPointsDetail>? {
        val json = saved as? String ?: return null
        if (json.isEmpty()) return null
        return try {
            val serializer = ListSerializer(VoiceRoomPointsDetail.serializer())
            jsonUtil.decodeFromString(serializer, json)
        } catch (e: Exception) {
            null
        }
    }
}
