/*
 * Serializable room notification content that adds one seat number field.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatMicOnContent : RoomNotificationContent() {
    /**
     * Stays 0 when seat_no is absent from the serialized input.
     */
    @SerialName("seat_no")
    var seatNumber: Int = 0
}
