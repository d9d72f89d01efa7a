/*
 * Serializable message payload holding two optional account ids, whose content() and summary()
 * return fixed display text independent of those fields.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
open class MateTaskPermissionContent: MessageContent() {
    var partnerAccountId: String? = null
    var accountId: String? = null

    fun content(): String {
        return "\u6562\u4e0d\u6562[\u89e3\u9501\u624b\u673a\u6743\u9650]\uff0c\u63a5\u53d7\u6211\u7684\u65e5\u5e38\u7763\u4fc3\uff5e"
    }

    /**
     * Ignores direction, so sender and receiver get the same summary.
     */
    override fun summary(direction: MessageDirection): String {
        return "搭子权限开启提醒"
    }
}
