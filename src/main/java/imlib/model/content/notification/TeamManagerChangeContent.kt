/*
 * Holds a serializable notice of a member's role change in a team and turns it into display
 * fields. Name and thumbnail show the team when the member's mine flag is set, and the member
 * otherwise. Every display getter yields an empty string when member or team is null. The summary
 * compares beforeRoleType with afterRoleType, handling a move into or out of role 2 before
 * ordinary increases and decreases.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamManagerChangeContent : NotificationContent() {
    // 数据字段
    var team: Group? = null
    var member: Account? = null
    var operator: Account? = null
    @SerialName("before_role_type")
    var beforeRoleType: Int = 0
    @SerialName("after_role_type")
    var afterRoleType: Int = 0
    var time: Long = 0

    /**
     * Nulls print as text, so team id 7 with no member gives "7_null".
     */
    override val hash: String
        get() = team?.id.toString() + "_" + member?.id

    override val scene: Int
        get() = 4

    override val notifyTime: Long
        get() = time

    override val name: String
        get() = member?.run {
        // This return leaves the whole getter, so a missing team yields "" at once rather than
        // through the elvis below.
        team ?: return ""
        if (this@run.mine) team!!.name else member!!.name
    } ?: ""

    override val thumbnail: String
        get() = member?.run {
                team ?: return ""
                if (this@run.mine) team!!.avatar else member!!.avatar
            } ?: ""

    override val summary: String
        get() = member?.run {
                val teamName = team?.name ?: return ""
                // A move to role 2 is tested before a move away from it, and 2 to 2 matches
                // neither branch.
                val notifyText = if (afterRoleType == 2 && afterRoleType != beforeRoleType) {
                    // 成为群主
                    if (this@run.mine) {
                        "已被转让给你"
                    } else {
                        "已成为 $teamName 的群主"
                    }
                } else if (beforeRoleType == 2 && beforeRoleType != afterRoleType) {
                    // 不再是群主
                    if (this@run.mine) {
                        "已不再属于你"
                    } else {
                        "已不再拥有群 $teamName"
                    }
                } else {
                    // Equal roles count as a promotion, so 1 to 1 picks the granted text.
                    val isPromoted = afterRoleType >= beforeRoleType
                    if (this@run.mine) {
                        // 给用户本人相关通知
                        if (isPromoted) {
                            "已授予你的管理员权限"
                        } else {
                            "已解除你的管理员权限"
                        }
                    } else {
                        // 给团队相关通知
                        if (isPromoted) {
                            "已被授予 $teamName 的管理员权限"
                        } else {
                            "已被解除 $teamName 的管理员权限"
                        }
                    }
                }
                notifyText
            } ?: ""
}
