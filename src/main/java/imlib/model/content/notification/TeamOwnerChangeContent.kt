/*
 * Builds the notification shown when a group's owner changes. Name, summary and thumbnail all
 * branch on whether the new owner (target) is the current user's own account: if so they use the
 * group's fields, otherwise the target's. Each of these three getters returns an empty string when
 * team or target is missing.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class TeamOwnerChangeContent : NotificationContent() {
    var team: Group? = null
    var target: Account? = null
    var operator: Account? = null
    var time: Long = 0L

    override val name: String
        get() {
            if (target == null || team == null)
                return ""
            return if (target!!.mine) team!!.name else target!!.name
        }

    override val summary: String
        get() {
            if (target == null || team == null)
                return ""
            return if (target!!.mine)
                "已被转让给你" else "已成为 ${team!!.name} 的群主"
        }

    override val thumbnail: String?
        get() {
            if (target == null || team == null)
                return ""
            // A missing avatar becomes an empty string, so this getter never returns null despite
            // its nullable type.
            return (if (target!!.mine) team!!.avatar else target!!.avatar).orEmpty()
        }

    override val scene: Int
        get() {
            return 4
        }

    override val notifyTime: Long
        get() {
            return time
        }

    override val hash: String
        get() {
            // Missing ids print as "null", so a notification with neither team nor target hashes
            // to "null_null".
            return "${team?.id}_${target?.id}"
        }
}
