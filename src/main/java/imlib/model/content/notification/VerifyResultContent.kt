/*
 * Carries the outcome of an audit identified by audit_id. Its summary text is chosen from type and
 * result, and only type 1 produces a message.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyResultContent : NotificationContent() {

    @SerialName("audit_id")
    val auditId: String = ""

    var type: Int = 0
        private set

    var result: Int = 0
        private set

    /**
     * For type 1, result 0 means under review, 1 approved and 2 rejected. Type 1 with result 3, or
     * any other type, gives an empty string.
     */
    override val summary: String
        get() = if (type == 1) {
            when (result) {
                0 -> "您的资料正在审核中，请耐心等待~"
                1 -> "恭喜，您的资料已通过大众评审"
                2 -> "抱歉，您当前的资料未通过大众评审，快去修改吧"
                else -> ""
            }
        } else {
            ""
        }

    override val name: String
        get() = "";

    override val hash: String
        get() = "";

    override val scene: Int
        get() = 0

    override val thumbnail: String?
        get() = null;

}
