/*
 * Asks the server to restore a chat room's name and runs the callback only after a successful
 * result.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

suspend fun recoverChatRoomName(
    chatRoom: ChatRoom,
    superviseCallback: () -> Unit,
) {
    val isSuccess = BaseAPI.path("v1/chat_room/name_recover")
        .addBody("id", chatRoom.id)
        .requestAsSuccessResultSafe()
    if (isSuccess) {
        // Switching to the main dispatcher runs the callback there, whatever context called this.
        withContext(Dispatchers.Main) {
            superviseCallback()
        }
    }
}
