/*
 * Carries a serializable anonymous-vote notification, filling summary and name with default text
 * and fixing scene at zero.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class VoteDnaContent(
        var target: Account? = null,
        override val summary: String = "有人给你匿名投票了哦",
        override val hash: String = "",
        override val name: String = "朋友眼中的我",
        override val thumbnail: String? = null,
) : NotificationContent() {

    /**
     * A getter with no backing field, so serialization skips it.
     */
    override val scene: Int
        get() = 0
}
