/*
 * Serializable room notification body for a seat kick: a seat number plus an optional Account,
 * defaulting to 0 and null.
 */
package imlib.model.content.roomnotification

import business.model.bean.Account
import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatKickContent : RoomNotificationContent() {
    @SerialName("seat_no")
    var seatNumber: Int = 0
    @SerialName("seat_member")
    var seatMember: Account? = null
}
