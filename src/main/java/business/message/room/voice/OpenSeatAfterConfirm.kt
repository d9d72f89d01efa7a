/*
 * Opens a chat room seat on the server, then mirrors the change locally once the request succeeds.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.ChatRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe

internal suspend fun VoiceRoomIMPageModel.openSeatAfterConfirm(chatRoom: ChatRoom, seatNumber: Int) {
    val ok = BaseAPI.path("v1/chat_room_seat/open")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", seatNumber)
        .requestAsSuccessResultSafe()
    // A failed request leaves local seats untouched, and the seat swap runs on the main
    // dispatcher.
    if (ok) withContext(Dispatchers.Main) { this@openSeatAfterConfirm.openSeatReplaceSeat(seatNumber) }
}
