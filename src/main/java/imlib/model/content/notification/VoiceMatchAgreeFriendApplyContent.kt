/*
 * Adds a room id and sender account to a voice match notification.
 */
package imlib.model.content.notification

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchAgreeFriendApplyContent : VoiceMatchContent() {
    /**
     * Serialized as room_id; empty when absent.
     */
    @SerialName("room_id")
    var roomId: String = ""

    var sender: Account? = null
}
