/*
 * Room notification payload holding a single notice text; an absent field decodes as empty.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateNoticeContent : RoomNotificationContent() {
    var notice: String = ""
}
