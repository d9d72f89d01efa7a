/*
 * Serializable message content for a team membership change, whose summary quotes each member's
 * name and joins the names with 、.
 */
package imlib.model.content.message

import business.model.bean.Account
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
class TeamMemberChangeContent : MessageContent() {
    var members = emptyList<Account>()
    var operator: Account? = null
    var type = -1

    /**
     * 消息摘要
     */
    override fun summary(direction: MessageDirection): String {
        val m = members.joinToString("、") { "“${it.name}”" }
        val o = operator?.name
        // Without an operator the text reads as members joining or leaving themselves; type 0
        // means joining, and any other value, including the default -1, means leaving or removal.
        return if (o == null) {
            if (type == 0) "${m}加入了群聊" else "${m}退出了群聊"
        } else {
            if (type == 0) "$o 邀请${m}加入了群聊" else "$o 已将${m}移出了群聊"
        }
    }
}
