/*
 * Serializable message content for a team name change: create stores the new name and the operator
 * account, and summary turns both into a Chinese preview line.
 */
package imlib.model.content.message

import business.model.bean.Account

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection

import kotlinx.serialization.Serializable

/**
 * @description 群聊-名称修改
 */
@Serializable
class TeamNameChangeContent : MessageContent() {

    var name: String = "" // 群名称

    var operator: Account? = null

    /**
     * A null operator, or one with a null name, leaves an empty slot before 修改为, so the line still
     * reads with no operator shown.
     */
    override fun summary(direction: MessageDirection): String =
        "群名称已被 ${operator?.name ?: ""} 修改为“${name}”"

    companion object {
        fun create(name: String, operator: Account): TeamNameChangeContent {
            return TeamNameChangeContent().apply {
                this.name = name
                this.operator = operator
            }
        }
    }
}
