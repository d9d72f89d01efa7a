package business.message.conversation.team.model.bean

import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.serialization.Serializable

/**
 * Kotlin property names are the JSON keys; any key absent from the payload keeps its initializer
 * default.
 */
@Serializable
class MyTeamHonor {
    // Team Member
    var team_member: TeamMember? = null
    // Team Member Mission
    var team_member_missions: List<TeamTask>? = null
    // Team
    var team: Group? = null
    // Yesterday Score
    var yesterday_score: Int = 0
    // 默认头衔
    var default_title: String = ""
    // Exclusive Title
    var exclusive_title: String = ""
}
