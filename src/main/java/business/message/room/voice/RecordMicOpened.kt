/*
 * Flags the seat as mic-open and tracks the silence before it.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat
import business.model.bean.ChatRoom

import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

/** 更新自家座位为开麦状态 + 记录开麦埋点 */
fun VoiceRoomIMPageModel.recordMicOpened(mySeatNumber: Int, mySeat: Seat, chatRoom: ChatRoom?) {
    val now = currentTimeMillis()
    // Silence counts from the later of stage entry and last mute. For example, entry 10_000, mute
    // 25_000 and now 40_000 give 15 seconds.
    val base = maxOf(myEnterStageAt, myMicMutedAt)
    val muteSeconds = if (base > 0L) ((now - base) / 1000).coerceAtLeast(0L) else 0L
    val updatedSeat = Seat.create(
        mySeatNumber,
        mySeat.type,
        1,
        mySeat.memberRole,
        0,
        mySeat.member,
        mySeat.charm
    )
    replaceSeat(updatedSeat)
    val params: Map<String, Any?> = mapOf(
        "room_id" to chatRoom?.id,
        "stage_position" to mySeatNumber,
        "mute_before_seconds" to muteSeconds
    )
    thinkingTrackDataParam("voice_room_unmute", params)
    // Cleared so the next unmute counts from stage entry unless muted again.
    myMicMutedAt = 0L
}
