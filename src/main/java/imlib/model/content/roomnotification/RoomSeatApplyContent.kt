/*
 * Room notification payload holding one member id from applier_member_id; an absent key leaves it
 * empty.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatApplyContent : RoomNotificationContent() {
    @SerialName("applier_member_id")
    var applierMemberId: String = ""
}
