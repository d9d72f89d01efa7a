/*
 * Serializable room notification body for a seat invite; the seat number and the flag are stored
 * under snake_case serial names.
 */
package imlib.model.content.roomnotification

import business.model.bean.Account
import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatInviteContent : RoomNotificationContent() {
    @SerialName("seat_no")
    var seatNumber: Int = 0
    /**
     * Serialized under its own property name, and null when that key is absent.
     */
    var target: Account? = null
    @SerialName("allow_change_member")
    var allowChangeMember: Boolean = false
}
