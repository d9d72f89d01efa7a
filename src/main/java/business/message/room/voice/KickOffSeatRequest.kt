/*
 * Asks the server to kick whoever holds a seat. On success, it rebuilds that seat locally as empty
 * on the main thread, keeping the seat's previous type.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat

import business.model.api.BaseAPI
import business.model.bean.ChatRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResultSafe

/**
 * 踢下麦
 */
suspend fun VoiceRoomIMPageModel.kickOffSeatRequest(chatRoom: ChatRoom, seatNumber: Int) {
    val request = BaseAPI.path("v1/chat_room_seat/kick")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", seatNumber)
    val success = request.requestAsSuccessResultSafe()
    if (success) {
        // 下麦后，把麦位重置为空位，保留原麦位类型
        withContext(Dispatchers.Main) {
            // Owner seats are searched first, then guest seats; if neither list has this number,
            // the type falls back to 0.
            var seat = ownerSeats.find { it.number == seatNumber }
            if (seat == null) {
                seat = guestSeats.find { it.number == seatNumber }
            }
            val seat_new = seat?.type
            val value = seat_new ?: 0
            val seats = Seat.create(seatNumber, value, 0, 0, 0, null)
            replaceSeat(seats)
        }
    }
}
