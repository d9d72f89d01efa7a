/*
 * Returns a SaverScope lambda that encodes a ChatRoom list as JSON; if encoding throws, it prints
 * the trace and returns null.
 */
package business.home

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ChatRoom
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

@Suppress("FunctionName")
internal fun ChatRoomListSaver1() : SaverScope.(value: List<ChatRoom>) -> String? = {
    try {
        jsonUtil.encodeToString(it)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
