/*
 * Serializable room notification body for a mic-off seat event, carrying only the seat number
 * under seat_no.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatMicOffContent : RoomNotificationContent() {
    @SerialName("seat_no")
    var seatNumber: Int = 0
}
