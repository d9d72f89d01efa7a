package business.message.room.voice

import business.message.room.voice.model.bean.Seat

/**
 * Builds a fresh Seat with no user, so nothing from the previous seat is passed in.
 */
internal inline fun VoiceRoomIMPageModel.openSeatReplaceSeat(seatNumber: Int) {
    this.replaceSeat(
        Seat.create(
            seatIndex = seatNumber,
            status = 0,
            openStatus = 1,
            muteMic = 0,
            muteSpeak = 0,
            user = null
        )
    )
}
