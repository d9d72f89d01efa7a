/*
 * Serializable voice-match notification that carries a room id, stored under the key room_id,
 * along with optional sender and target accounts.
 */
package imlib.model.content.notification

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchAllConfirmContent(
    @SerialName("room_id")
    var roomId: String = "",
    var sender: Account? = null,
    var target: Account? = null
) : VoiceMatchContent()
