/*
 * Asks the server to close one seat of a chat room and, on success, swaps in a newly built seat
 * for that number on the main dispatcher; failure does nothing.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

/**
 * 关闭麦位
 */
suspend fun VoiceRoomIMPageModel.closeSeat(
    chatRoom: ChatRoom,
    seatNumber: Int,
) {
    val result = BaseAPI
        .path("v1/chat_room_seat/close")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", seatNumber)
        .requestAsSuccessResultSafe()
    // A false or null result leaves the local seats untouched and calls nothing.
    if (result == true) {
        withContext(Dispatchers.Main){
            // replaceSeat runs on Main, which keeps the model's seat updates on one thread.
            Seat
                .create(
                    seatNumber,
                    0,
                    1,
                    0,
                    0,
                    null
                )
                .run {
                    replaceSeat(this)
                }
        }
    }
}
