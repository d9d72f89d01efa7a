/*
 * Serializable room notification payload holding a background URL.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateBackgroundContent : RoomNotificationContent() {
    /**
     * Stored under the key background_url.
     */
    @SerialName("background_url")
    var backgroundUrl: String = ""
}
