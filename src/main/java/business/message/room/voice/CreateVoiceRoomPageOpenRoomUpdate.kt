/*
 * Builds a suspend action for a voice room, where a status request decides whether the local
 * status change, the game info save and navigation happen.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.api.updateRoomGameInfo
import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.pop

// Marks the room as open, saves its game info, then leaves this page for the room.
fun openRoomUpdate(
    chatRoom: ChatRoom,
    gameInfo: String,
): suspend CoroutineScope.(() -> Unit) -> Unit = update@{
    val response = BaseAPI
        .path("v1/chat_room/update_status")
        .addBody("id", chatRoom.id)
        .addBody("status", 1)
        .requestAsSuccessResultSafe()
    // Any result other than true stops here, so the room's status and this page stay unchanged.
    if (response != true) {
        return@update
    }
    chatRoom.status = 1
    updateRoomGameInfo(chatRoom.id, gameInfo)
    // Navigation runs on the main thread, and this page is popped before the room page starts.
    withContext(Dispatchers.Main) {
        pop()
        VoiceRoomIMPage.start(chatRoom, isFromCreate = true)
    }
}
