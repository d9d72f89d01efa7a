/*
 * Puts the current user on a voice-room seat. takeSeat posts the seat-up request, and if the
 * response carries a seat it switches to the main thread so seatEnterUi can fill the seat with the
 * user's own member data, record times and send tracking. After that it starts live and sets the
 * mic mute state.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.model.bean.Account
import business.account.model.singleton.AccountManager
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe
import library.request.Result

/**
 * Requests seat localSeat.number, or 0 when localSeat is null, and does not allow a seat change.
 */
suspend fun VoiceRoomIMPageModel.takeSeat(chatRoom: ChatRoom, localSeat: Seat?) {
    // Logs and toasts request errors, yields null on failure
    val result: Result<EnterRoom.SeatWrapper>? = BaseAPI
            .path("v1/chat_room_seat/up")
            .addBody("room_id", chatRoom.id)
            .addBody("seat_no", localSeat?.number ?: 0)
            .addBody("allow_change_seat", false)
            .requestAsObjectResultSafe<EnterRoom.SeatWrapper>()

    // A failed request or a response with no seat returns silently here, so no UI update, live
    // start or mic change happens.
    val seatWrapper = result?.data ?: return
    val seat = seatWrapper.seat ?: return

    // Seat replacement and tracking finish on the main thread before live starts.
    withContext(Dispatchers.Main) {
        seatEnterUi(seat, seatWrapper, this@takeSeat, chatRoom)
    }

    VoiceRoomManager.startLive()

    // Any mic_status other than 1 mutes the mic; for example, 0 or 2 gives setMicMute(true).
    VoiceRoomManager.setMicMute(seat.mic_status != 1)
}

/**
 * 自己上麦成功后的本地更新（主线程）：以自己的成员信息（缺省用当前账号）替换座位，记录上麦/闭麦时间并上报。
 */
private fun seatEnterUi(
    seat: EnterRoom.SeatItem,
    seatWrapper: EnterRoom.SeatWrapper,
    model: VoiceRoomIMPageModel,
    chatRoom: ChatRoom,
) {
    // Uses the current account when the model has no self member info.
    val member: Account = model.selfMemberInfo ?: AccountManager.account
    applyLocalSeatDress(member)
    // Built from the server's seat fields plus the wrapper's gift value, with the fifth argument
    // fixed at 0.
    val localSeat = Seat.create(
        seat.no,
        seat.type,
        seat.mic_status,
        seat.member_role,
        0,
        member,
        seatWrapper.gift_value,
    )
    model.replaceSeat(localSeat)
    val now = currentTimeMillis()
    // Stage-entry and mic-muted times share one timestamp, so both mark the same moment.
    model.myEnterStageAt = now
    // Only mic_status 1 counts as unmuted.
    if (seat.mic_status != 1) model.myMicMutedAt = now
    thinkingTrackDataParam(
        "voice_room_enter_stage",
        mapOf(
            "room_id" to chatRoom.id,
            "stage_position" to seat.no,
            "source" to "self",
        ),
    )
}

