/*
 * Serializable room notification payload with a target ID and block flag.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateBlockStatusContent : RoomNotificationContent() {
    var target_id: String = ""
    /**
     * Taken as true when the input omits it.
     */
    var is_block: Boolean = true
}
