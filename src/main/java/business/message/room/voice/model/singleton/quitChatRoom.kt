/*
 * Removes the user from the room on the server, and only on success quits the IM client and
 * applies the local leave.
 */
package business.message.room.voice.model.singleton

import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

suspend fun ChatRoom.quitChatRoom(toastError: Boolean) {
    val ok = BaseAPI
        .path("v1/chat_room/exit")
        .addBody("id", this.id)
        .requestAsSuccessResultSafe(toastError = toastError)

    if (ok) {
        WelbelioClient.work { terminateAndQuitClient(it) }
        // Unlike closing, this returns no result and sends no closure notice.
        withContext(Dispatchers.Main) { applyLeaveOnMain() }
    }
}
