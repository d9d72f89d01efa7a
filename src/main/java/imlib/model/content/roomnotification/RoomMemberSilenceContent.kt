/*
 * Serializable room notification payload holding a member id, an optional reason, a duration and a
 * silenced_at value.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomMemberSilenceContent : RoomNotificationContent() {
    @SerialName("member_id")
    var memberId: String = ""
    /**
     * Stays null when the payload omits a reason.
     */
    var reason: String? = null
    var duration: Long = 0L
    @SerialName("silenced_at")
    var silencedAt: Long = 0L
}
