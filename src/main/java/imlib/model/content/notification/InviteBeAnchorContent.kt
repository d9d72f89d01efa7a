/*
 * Defines a serializable notification whose summary is a fixed invitation text, reported as scene
 * 0 under a constant display name with empty thumbnail and hash.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 邀请成为主播
 */
@Serializable
class InviteBeAnchorContent : NotificationContent() {

    /**
     * This constant text is returned unchanged by summary, including its embedded link tag.
     */
    val content: String = "真人真诚互动社区<a href=key_invite_to_anchor>快来认证</a>吧！"

    override val summary: String
        get() {
            return content
        }

    override val scene: Int
        get() {
            return 0
        }

    override val thumbnail: String?
        get() {
            return ""
        }

    override val hash: String
        get() {
            return ""
        }

    override val name: String
        get() {
            return "系统通知"
        }
}
