/*
 * Asks the server to set the room's status to 2. Only when that succeeds does it terminate the IM
 * session and apply the local closing. It returns the request's result.
 */
package business.message.room.voice.model.singleton

import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

suspend fun ChatRoom.closeChatRoom(toastError: Boolean): Boolean {
    val ok = BaseAPI
        .path("v1/chat_room/update_status")
        .addBody("id", this.id)
        .addBody("status", 2)
        .requestAsSuccessResultSafe(toastError = toastError)

    if (ok) {
        WelbelioClient.work { terminateAndExitClient(it) }
        // Local state changes run on the main dispatcher.
        withContext(Dispatchers.Main) { notifyRoomClosedLocally(this@closeChatRoom) }
    }
    return ok
}
