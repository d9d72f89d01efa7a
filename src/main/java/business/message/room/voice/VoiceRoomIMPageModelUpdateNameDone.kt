/*
 * Shows a success toast and then runs the callback, both on the main thread.
 */
package business.message.room.voice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

suspend fun VoiceRoomIMPageModel.updateNameDone(callback: () -> Unit) {
    withContext(Dispatchers.Main) {
        toast("修改成功！")
        callback()
    }
}
