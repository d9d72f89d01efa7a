/*
 * Gives a SaverScope lambda that writes a ChatRoom list as a JSON string, or null after printing
 * an encoding exception's trace.
 */
package business.home

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ChatRoom
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

internal fun ChatRoomListSaver2() : SaverScope.(value: List<ChatRoom>) -> String? = {
    try {
        jsonUtil.encodeToString(it)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
