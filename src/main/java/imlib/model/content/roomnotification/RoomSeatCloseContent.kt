/*
 * Room notification payload carrying a single seat number.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatCloseContent : RoomNotificationContent() {
    /**
     * Serialized key seat_no fills seatNumber; zero when absent.
     */
    @SerialName("seat_no")
    var seatNumber: Int = 0
}
