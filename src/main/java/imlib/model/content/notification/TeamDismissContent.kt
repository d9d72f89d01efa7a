/*
 * Serializable notification for a dismissed group that fills NotificationContent's display fields
 * from the stored group and time: fixed "group dismissed" text, the group's name and avatar, and
 * the time as given. The operator is kept but not read here.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

/**
 * 解散群通知
 */
@Serializable
class TeamDismissContent(
    var team: Group? = null,
    var operator: Account? = null,
    var time: Long = 0L
) : NotificationContent() {

    override val summary: String
        get() {
            return "该群已被解散"
        }

    override val name: String
        get() {
            return team?.name.orEmpty()
        }

    override val thumbnail: String?
        get() {
            return team?.avatar
        }

    override val notifyTime: Long
        get() {
            return time
        }

    override val scene: Int
        get() {
            return 4
        }

    override val hash: String
        get() {
            // Keyed by group id alone, so every dismissal notice for one group shares a hash.
            return team?.id.orEmpty()
        }
}
