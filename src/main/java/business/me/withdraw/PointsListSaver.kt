/*
 * Encodes diamond point records to a JSON string with the shared jsonUtil, in the shape of a
 * Compose save function, and PointsListRestorer reads it back. Any encoding error is printed and
 * gives null.
 */
package business.me.withdraw

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.bean.VoiceRoomPointsDetail
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object PointsListSaver : (SaverScope, List<VoiceRoomPointsDetail>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<VoiceRoomPointsDetail>): Any? {
        return try {
            val serializer = ListSerializer(VoiceRoomPointsDetail.serializer())
            jsonUtil.encodeToString(serializer, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
