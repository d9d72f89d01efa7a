/*
 * Builds an unoccupied guest seat for the given number, with the seat open and its mic open, and
 * passes it to replaceSeat.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.Seat

internal inline fun VoiceRoomIMPageModel.openSeatReplaceSeat(seatNumber: Int) {
    this.replaceSeat(
        Seat.create(
            number = seatNumber,
            type = Seat.SEAT_TYPE_GUEST,
            micStatus = Seat.MIC_STATUS_OPEN,
            memberRole = 0,
            status = Seat.SEAT_STATUS_OPEN,
            member = null
        )
    )
}
