/*
 * Encodes a string list as a JSON string for saveable Compose state, in the same list format the
 * restorer decodes.
 */
package business.meet

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

object MeetFilterContentListSaver : (SaverScope, List<String>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<String>): Any? {
        return try {
            jsonUtil.encodeToString(
                ListSerializer(String.serializer()),
                value
            )
        } catch (e: Exception) {
            // An encoding failure is printed and returns null instead of throwing.
            e.printStackTrace()
            null
        }
    }
}
