/*
 * Serializable room notification payload that carries a single member id, read from the member_id
 * key and defaulting to empty.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomMemberNoSilenceContent : RoomNotificationContent() {
    @SerialName("member_id")
    var memberId: String = ""
}
