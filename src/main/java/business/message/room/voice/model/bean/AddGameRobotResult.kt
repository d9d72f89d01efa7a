/*
 * Serializable result holding one user id, read from the serialized key user_id.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddGameRobotResult {
    @SerialName("user_id")
    var userId: String = ""
}
