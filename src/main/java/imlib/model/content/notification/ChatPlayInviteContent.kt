/*
 * Serializable invite notification whose fields map to snake_case keys, so a missing key falls
 * back to its empty or zero default; only hash and thumbnail vary, and the rest are fixed getters.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 玩缘分旅程邀请通知消息
 */
@Serializable
class ChatPlayInviteContent(
    @SerialName("session_id")
    var sessionId: String = "",
    @SerialName("play_type")
    var playType: Int = 0,
    @SerialName("account_id")
    var accountId: String = "",
    @SerialName("friend_id")
    var friendId: String = "",
    override val hash: String = "",
    override val thumbnail: String? = null,
) : NotificationContent() {

    /**
     * Constant text, so every decoded invite shows the same summary.
     */
    override val summary: String
        get() = "邀请你一起玩缘分旅程，去看看>"
    override val name: String
        get() = "缘分旅程"
    override val persist: Boolean
        get() = false
    /**
     * Same fixed value as ChatPartyRoomNtyContent.
     */
    override val scene: Int
        get() = 99
}
