/*
 * Serializable voice-match friend-apply payload whose snake_case keys room_id and apply_id map to
 * camelCase properties.
 */
package imlib.model.content.notification

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchSendFriendApplyContent : VoiceMatchContent() { //发送好友申请消息
    @SerialName("room_id")
    var roomId: String = "" //房间ID
    @SerialName("apply_id")
    var applyId: String = "" //申请ID
    /**
     * The null default lets a payload omit the sender.
     */
    var sender: Account? = null //发送者
}
