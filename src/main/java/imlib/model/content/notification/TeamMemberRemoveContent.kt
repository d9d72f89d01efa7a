/*
 * Holds a serializable notice that a member left or was removed from a team, with the same hash,
 * name and thumbnail rules as the role-change notice. The summary picks removal or leaving text by
 * whether operator is set. It yields an empty string when member, team or team name is null.
 */
package imlib.model.content.notification

import business.model.bean.Account
import business.model.bean.Group
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class TeamMemberRemoveContent : NotificationContent() {
    // 数据字段
    var team: Group? = null
    var member: Account? = null
    var operator: Account? = null
    var time: Long = 0

    override val hash: String
        get() = team?.id.toString() + "_" + member?.id

    override val scene: Int
        get() = 4

    override val notifyTime: Long
        get() = time

    override val name: String
        get() = member?.run {
        // Returning here ends the getter with "" when team is null.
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
                // A non-null operator alone marks removal, and who the operator is isn't compared
                // with member.
                val notifyText = if (operator != null) {
                    // 被管理员移除
                    if (this@run.mine) {
                        "已将你移出群聊"
                    } else {
                        "已被移出 $teamName"
                    }
                } else {
                    if (this@run.mine) {
                        "你已退出群聊"
                    } else {
                        "已退出 $teamName"
                    }
                }
                notifyText
            } ?: ""
}
