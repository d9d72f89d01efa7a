/*
 * Room notification payload carrying the seat-taking mode as a plain integer.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateTakeSeatModeContent : RoomNotificationContent() {
    /**
     * Serialized under the up_seat_mode key, and it stays 0 when that key is missing.
     */
    @SerialName("up_seat_mode") var takeSeatMode: Int = 0
}
