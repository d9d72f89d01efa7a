/*
 * Serializable room notification payload pairing a member id with an integer gift value, read from
 * the member_id and gift_value keys.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomOnlineMemberChangeCharmContent : RoomNotificationContent(){
    @SerialName("member_id")
    var memberId: String = ""
    @SerialName("gift_value")
    var giftValue:Int = 0
}
