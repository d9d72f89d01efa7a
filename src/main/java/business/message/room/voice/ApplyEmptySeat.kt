/*
 * Empties the local seat slot, keeping only its number and type.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat

/** 把自家座位置为空座（用当前 type），并清空上麦/静音时间 */
fun VoiceRoomIMPageModel.applyEmptySeat(mySeatNumber: Int, mySeat: Seat) {
    val emptySeat = Seat.create(
        mySeatNumber,
        mySeat.type,
        0, 0, 0, null
    )
    replaceSeat(emptySeat)
    // Zeroed so a later recordMicOpened reports no mute duration.
    myEnterStageAt = 0L
    myMicMutedAt = 0L
}
