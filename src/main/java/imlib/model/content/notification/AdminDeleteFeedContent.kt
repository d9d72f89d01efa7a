/*
 * Serializable system notice that a feed was deleted for a violation, with the Feed read from the
 * JSON key data.
 */
package imlib.model.content.notification

import business.community.model.Feed
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//系统通知
@Serializable
class AdminDeleteFeedContent : NotificationContent() {


    val reason = ""
    @SerialName("data")
    var feed: Feed? = null
        /**
         * Only this class or deserialization can assign feed.
         */
        private set
    override val summary: String
        get() = "您的动态涉嫌违规：$reason，经举报反馈，该动态已被删除，如有疑问请联系官方客服反馈。"

    override val hash: String
        get() = ""
    override val name: String
        get() = "系统通知"
    override val scene: Int
        get() = 0
    override val thumbnail: String?
        get() = null
}
