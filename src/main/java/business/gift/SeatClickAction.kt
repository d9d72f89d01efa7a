/*
 * Because the callback is an object with no arguments, remember can keep one instance for each
 * handler and seat pair.
 */
package business.gift

import business.message.room.voice.model.bean.Seat

/** 座位点击动作，调用 onClick 并传入对应麦位。 */
internal class SeatClickAction(
    private val onClick: (Seat) -> Unit,
    private val seat: Seat
) : () -> Unit {
    override fun invoke() = onClick(seat)
}
