/*
 * Produces a lambda that restores a ChatRoom list from saved JSON text; it returns null when the
 * value isn't a string or fails to decode.
 */
package business.home

import business.model.bean.ChatRoom
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

internal fun ChatRoomListRestorer2() : (value: Any) -> List<ChatRoom>? = {
    // Only a non-empty JSON string can be restored
    val json = it as? String
    if (json.isNullOrEmpty()) {
        null
    } else {
        try {
            jsonUtil.decodeFromString<List<ChatRoom>>(json)
        } catch (e: Exception) {
            null
        }
    }
}
