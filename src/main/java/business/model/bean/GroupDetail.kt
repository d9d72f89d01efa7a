/*
 * Extends Group with serializable detail fields, mapping snake_case JSON keys to a member record,
 * a member preview list, admin and pending-apply counts, and a notice.
 */
package business.model.bean

import business.message.model.bean.TeamNotice
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GroupDetail : Group() {
    @SerialName("team_member")
     var teamMember: TeamMember? = null

    @SerialName("preview_team_members")
     var previewTeamMembers: List<TeamMember> = emptyList()

    /**
     * Both counts stay 0 when the JSON leaves out their keys.
     */
    @SerialName("team_admins_count")
     var teamAdminsCount: Int = 0

    @SerialName("pending_apply_count")
     var pendingApplyCount: Int = 0

    // 公告
    @SerialName("team_notice")
     var teamNotice: TeamNotice? = null
}
