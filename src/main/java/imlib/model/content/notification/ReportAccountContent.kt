/*
 * Serializable notification for an accepted report, with a fixed name and empty hash, that reports
 * createTime as its notification time.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class ReportAccountContent : NotificationContent() {

    val content: String? = ""

    /**
     * Changed only inside this class or by deserialization; otherwise it stays 0, which notifyTime
     * then returns.
     */
    var createTime: Long = 0
        private set

    override val scene: Int
        get() = 0

    /**
     * Since content defaults to an empty string, the fixed fallback appears only when content is
     * explicitly null.
     */
    override val summary: String
        get() = content ?: "您的举报已被受理，感谢您为维护达咩的站内环境做出的贡献"

    override val hash: String
        get() = ""

    override val name: String
        get() = "举报已受理"

    override val thumbnail: Nothing?
        get() = null

    override val notifyTime: Long
        get() = createTime
}
