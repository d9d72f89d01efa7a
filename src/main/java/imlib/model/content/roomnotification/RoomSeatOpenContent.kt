/*
 * Serializable room notification content whose only added field is a seat number.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatOpenContent : RoomNotificationContent() {
    /**
     * Read from key seat_no, and 0 if that key is missing.
     */
    @SerialName("seat_no")
    var seatNumber: Int = 0
}
