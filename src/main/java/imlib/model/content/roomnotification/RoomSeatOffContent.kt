/*
 * Serializable room notification content that carries a single seat number.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatOffContent : RoomNotificationContent() {
    /**
     * The default of 0 makes seat_no optional during decoding.
     */
    @SerialName("seat_no")
    var seatNumber: Int = 0
}
