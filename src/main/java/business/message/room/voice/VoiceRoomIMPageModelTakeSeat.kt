package business.message.room.voice

import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import library.request.Result

/**
 * Seat number 0 is sent when localSeat is null.
 */
suspend fun VoiceRoomIMPageModel.takeSeat(chatRoom: ChatRoom, localSeat: Seat?) {
    // Logs and toasts request errors, yields null on failure
    val result: Result<EnterRoom.SeatWrapper>? = BaseAPI
            .path("v1/chat_room_seat/up")
            .addBody("room_id", chatRoom.id)
            .addBody("seat_no", localSeat?.number ?: 0)
            .addBody("allow_change_seat", false)
            .requestAsObjectResultSafe<EnterRoom.SeatWrapper>()

    // A missing data or seat ends here, with no UI change, live start or mic change.
    val seatWrapper = result?.data ?: return
    val seat = seatWrapper.seat ?: return

    withContext(Dispatchers.Main) {
        seatEnterUi(seat, seatWrapper, this@takeSeat, chatRoom)
    }

    VoiceRoomManager.startLive()

    // Mic stays muted unless mic_status is exactly 1.
    VoiceRoomManager.setMicMute(seat.mic_status != 1)
}
