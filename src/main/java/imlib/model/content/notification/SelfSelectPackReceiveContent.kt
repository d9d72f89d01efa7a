/*
 * Notification content read from a "pack_code" field. The templated text puts that code into a
 * link target, while the summary is fixed text with no link.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SelfSelectPackReceiveContent : NotificationContent() {
    @SerialName("pack_code")
    var packCode: String? = null
        private set

    fun getTemplatedContent(): String {
        // The href is "pack_code" followed directly by the code with no separator; a null code is
        // rendered as the text null.
        val content =
            "亲爱的咪友，快来选择并领取自选头像礼盒吧！（若已领取请忽略）<a href=pack_code$packCode>去领取> </a>"
        return content
    }

    override val summary: String
        get() {
            val summary = "亲爱的咪友，快来选择并领取自选头像礼盒吧！（若已领取请忽略） 去领取"
            return summary
        }

    override val name: String
        get() {
            return ""
        }

    override val thumbnail: String?
        get() {
            return ""
        }

    override val hash: String
        get() {
            // A null code gives "0"; otherwise the code's hashCode in decimal, so equal codes give
            // equal hashes.
            return (if (packCode == null) 0 else packCode.hashCode()).toString()
        }

    override val scene: Int
        get() {
            return 0
        }
}
