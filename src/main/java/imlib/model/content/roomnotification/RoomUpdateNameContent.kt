/*
 * Serializable room notification payload carrying a room name, empty by default.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateNameContent : RoomNotificationContent() {
    var name: String = ""
}
