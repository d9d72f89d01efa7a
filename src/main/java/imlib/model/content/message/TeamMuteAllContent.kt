/*
 * Serializable content announcing that all-member mute was switched on, with the end time stored
 * under the key silenced_at and a summary built from the operator's name and that time formatted
 * for message display.
 */
package imlib.model.content.message

import business.model.bean.Account
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.util.timeFormatForMessage

@Serializable
class TeamMuteAllContent: MessageContent() {
    @SerialName("silenced_at")
    var silencedAt: Long = 0L

    /**
     * 触发者
     */
    var operator: Account? = null

    /**
     * 消息摘要
     */
    override fun summary(direction: MessageDirection): String {
        val o = operator?.name
        // A null operator or name yields an empty string, so the summary then starts with the
        // space before the notice text.
        return (o ?: "") + " 已开启全员禁言，截止至：" + timeFormatForMessage(silencedAt)
    }

    override val important: Boolean
        get() = true

    override val summaryPrefix: String?
        get() = "[群禁言]"
}
