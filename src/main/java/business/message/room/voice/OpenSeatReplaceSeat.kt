package business.message.room.voice

import business.message.room.voice.model.bean.Seat

/**
 * Builds a fresh Seat with no user, so nothing from the previous seat is passed in.
 */
internal inline fun VoiceRoomIMPageModel.openSeatReplaceSeat(seatNumber: Int) {
    this.replaceSeat(
        Seat.create(
            number = seatNumber,
            type = 0,
            micStatus = 1,
            memberRole = 0,
            status = 0,
            member = null
        )
    )
}
