/*
 * Room notification payload reporting one named boolean room option plus free-form string extras.
 */
package imlib.model.content.roomnotification

import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomUpdateOptionsContent : RoomNotificationContent() {
    /**
     * Both keys are snake_case on the wire, and absent ones decode as an empty name and false.
     */
    @SerialName("option_name") var optionName: String = ""
    @SerialName("option_value") var optionValue: Boolean = false
    var extras: Map<String, String> = emptyMap()
}
