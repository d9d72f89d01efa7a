/*
 * Holds a decoded team-notice update reply: a message reply and a team notice, each null when its
 * JSON key is missing.
 */
package business.message.conversation.team.model.bean

import business.message.model.bean.TeamNotice
import business.model.bean.MsgReply
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamUpdateNoticeReply {

    @SerialName("msg_reply")
    var msgReply: MsgReply? = null

    @SerialName("team_notice")
    var teamNotice: TeamNotice? = null

}
