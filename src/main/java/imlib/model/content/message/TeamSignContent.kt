/*
 * Serializable message content for a team sign-in, whose summary joins a display name, the
 * formatted sign-in time and a rank phrase; ranks 1 to 3 get their own phrase and any other rank a
 * generic one.
 */
package imlib.model.content.message

import business.model.bean.Account
import business.model.bean.TeamMember
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable
import platform.util.timeFormatForSign

@Serializable
class TeamSignContent : MessageContent() {
    var rank = 1
    var member: Account? = null
    var team_member: TeamMember? = null
    var sign_in_at: Long = 0

    override fun summary(direction: MessageDirection): String {
        // An empty nickname is turned into null so it falls through: nickname "" with account name
        // "A" gives "A", and with neither present the name is empty.
        val name = team_member?.nickname?.ifEmpty { null } ?: member?.name ?: ""
        val time = timeFormatForSign(sign_in_at)
        val msg = when (rank) {
            1 -> "打卡第一"
            2 -> "打卡第二"
            3 -> "打卡第三"
            else -> "已打卡"
        }
        return "${name}${time}${msg}"
    }
}
