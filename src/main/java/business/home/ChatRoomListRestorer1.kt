/*
 * Returns a restore lambda that turns a saved JSON string into a ChatRoom list; non-string input
 * or any decoding exception gives null.
 */
package business.home

import business.model.bean.ChatRoom
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

internal fun ChatRoomListRestorer1() : (value: Any) -> List<ChatRoom>? = {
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
