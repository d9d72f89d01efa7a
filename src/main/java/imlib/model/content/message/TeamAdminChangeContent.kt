/*
 * Serializable body for team admin changes; summary wraps each member name in quotes, joins the
 * names with 、, and picks a sentence by role_type.
 */
package imlib.model.content.message

import business.model.bean.Account
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 群管理员增删消息体
 */
@Serializable
class TeamAdminChangeContent : MessageContent() {
    var members: List<Account> = emptyList()

    var operator: Account? = null

    @SerialName("role_type")
    var roleType = 0

    override fun summary(direction: MessageDirection): String {
        val member = members.joinToString("、") { "“${it.name}”" }
        // Value 1 reads as an appointment and 2 as a new owner; any other value, including the
        // default 0, reads as removal of admin rights.
        return when (roleType) {
            1 -> "${member}已被群主任命为管理员"
            2 -> "群主已变更为${member}"
            else -> "${member}已被群主解除管理员权限"
        }
    }
}
