/*
 * Asks the server to close the caller's mic on their seat, then mutes the local mic, stores the
 * mute time in myMicMutedAt, and updates the seat on the main thread.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

internal suspend fun VoiceRoomIMPageModel.requestCloseMic(
    chatRoom: ChatRoom,
    mySeatNumber: Int,
    mySeat: Seat,
) {
    val accepted = BaseAPI.path("v1/chat_room_seat/close_mic")
        .addBody("room_id", chatRoom.id)
        .addBody("seat_no", mySeatNumber)
        .requestAsSuccessResultSafe()
    // A refused request leaves local mute and seat state unchanged.
    if (!accepted) return

    VoiceRoomManager.setMicMute(true)
    myMicMutedAt = platform.util.currentTimeMillis()

    withContext(Dispatchers.Main) {
        // The copy keeps type, member role, member and charm; two values become 0.
        replaceSeat(
            Seat.create(
                mySeatNumber,
                mySeat.type,
                0,
                mySeat.memberRole,
                0,
                mySeat.member,
                mySeat.charm
            )
        )
    }
}
