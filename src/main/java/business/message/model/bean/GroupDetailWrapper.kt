/*
 * Decodes a team-detail payload, plus a map of accounts keyed by string, and turns it into a
 * GroupDetail. transform starts from a fresh GroupDetail and, when team_detail is present, hands
 * it to Data.fillIn. That method first applies the inherited TeamListPage.Item fields, then adds
 * the member, preview members, counts and notice. Every member is built through
 * TeamMemberListPage.Item.fillIn with the same accounts map.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.Group
import business.model.bean.GroupDetail
import business.model.bean.TeamMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GroupDetailWrapper {
    @SerialName("team_detail")
    private var teamDetail: Data? = null

    @SerialName("accounts_map")
    private var accountsMap: Map<String, Account> = emptyMap()

    fun transform(): GroupDetail {
        val accountsMap = accountsMap
        return GroupDetail().also {
            // When team_detail is absent, the returned GroupDetail keeps its default values.
            teamDetail?.fillIn(it, accountsMap)
        }
    }

    @Serializable
    class Data : TeamListPage.Item() {
        var team_member: TeamMemberListPage.Item? = null
        var preview_team_members: List<TeamMemberListPage.Item> = emptyList()
        var team_admins_count: Int = 0
        var pending_apply_count: Int = 0
        var team_notice: TeamNotice? = null

        override fun fillIn(group: Group, accountsMap: Map<String, Account>) {
            super.fillIn(group, accountsMap)

            // Only a GroupDetail target gets these extra fields; any other Group keeps just what
            // super.fillIn set.
            if (group is GroupDetail) {
                group.teamMember = team_member?.let {
                    TeamMember().apply { it.fillIn(this, accountsMap) }
                }
                group.previewTeamMembers = preview_team_members.map {
                    TeamMember().apply { it.fillIn(this, accountsMap) }
                }
                group.teamAdminsCount = team_admins_count
                group.pendingApplyCount = pending_apply_count
                group.teamNotice = team_notice
            }
        }
    }
}
