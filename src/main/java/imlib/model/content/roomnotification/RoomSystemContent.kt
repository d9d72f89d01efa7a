/*
 * Serializable room notification carrying one text field, empty when its key is absent.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RoomSystemContent : RoomNotificationContent() {
    var content: String = ""
}
