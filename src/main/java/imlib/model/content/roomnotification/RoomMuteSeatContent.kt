/*
 * Serializable room notification payload: a seat number from key seat_no and a disabled flag,
 * defaulting to 0 and false.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomMuteSeatContent : RoomNotificationContent(){
    @SerialName("seat_no")
    var seatNumber = 0
    var disabled = false
}
