/*
 * Serializable voice-call notification payload, decoded from room_id, sender and target_type; its
 * summary, hash and name stay empty.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class VoiceCallContent : NotificationContent() {

    @SerialName("room_id")
    val roomId: String = ""

    var sender: Account? = null

    @SerialName("target_type")
    var type = 1

    override val summary: String = ""
    override val hash: String = ""
    override val name: String = ""
    override val thumbnail: String? = null

    override val scene: Int
        get() = 99

    /**
     * Getter-only properties have no backing field, so scene and persist are never read from or
     * written to serialized data.
     */
    override val persist: Boolean
        get() = false
}
