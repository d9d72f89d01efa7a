/*
 * Room notification payload that reports an online member count and a preview list of avatar
 * strings.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomOnlineMemberChangeContent : RoomNotificationContent() {
    @SerialName("online_member_count")
    var onlineMemberCount: Int = 0

    /**
     * Defaults to an empty list if the key is missing.
     */
    @SerialName("preview_online_member_avatars")
    var previewOnlineMemberAvatars: List<String> = listOf()
}
