/*
 * Serializable message content that wraps a team notice under the serialized key team_notice:
 * create sets the notice, summary returns its text, summaryPrefix supplies [群公告], and important is
 * true.
 */
package imlib.model.content.message

import business.message.model.bean.TeamNotice

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @description 群公告
 */
@Serializable
class TeamNoticeContent : MessageContent() {

    @SerialName("team_notice")
    var teamNotice: TeamNotice? = null

    override val summaryPrefix: String
        get() = "[群公告]"

    /**
     * A missing notice, or a notice whose content is null, gives an empty summary rather than
     * null.
     */
    override fun summary(direction: MessageDirection): String =
        teamNotice?.content ?: ""

    override val important: Boolean
        get() = true


    companion object {
        fun create(teamNotice: TeamNotice): TeamNoticeContent {
            return TeamNoticeContent().apply {
                this.teamNotice = teamNotice
            }
        }
    }
}
