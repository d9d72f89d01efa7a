/*
 * Serializable message payload with a display name, an avatar, a type code and two level values.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRoomRichUpgradeContent : MessageContent() {
    open var name: String? = null
    open var avatar: String? = null
    open var type: Int = 0
    /**
     * Defaults to -1, unlike the other numeric fields.
     */
    open var level: Int = -1
    @SerialName("small_level")
    open var smallLevel: Int = 0
}
