/*
 * Holds a team conversation's member account, receive mode, team membership and group for
 * kotlinx.serialization, mapping snake_case keys onto camelCase properties.
 */
package business.message.conversation.team.model.bean

import business.model.bean.Account
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamConversationInfo {
    var member: Account? = null
    @SerialName("receive_mode")
    var receiveMode: Int = 0
    @SerialName("team_member")
    var teamMember: TeamMember? = null
    /**
     * The serialized key is team, although the property is named group.
     */
    @SerialName("team")
    var group: Group? = null
}
