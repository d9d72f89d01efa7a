/*
 * Serializable voice-match payload whose JSON key room_id maps to roomId, and whose sender may be
 * absent.
 */
package imlib.model.content.notification

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchPublicIdentityContent : VoiceMatchContent() { //公开身份消息
    @SerialName("room_id")
    var roomId: String = "" //房间ID
    var sender: Account? = null //发送者
}
