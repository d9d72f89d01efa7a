/*
 * Holds one serialized page of team members and turns it into a ListPage of TeamMember. Each Item
 * row is copied into a fresh TeamMember by fillIn, which resolves the member's Account from the
 * page-level accountsMap by member_id; transform drives this loop and forwards nextPageToken and
 * pageMore unchanged.
 */
package business.message.model.bean

import business.account.model.singleton.AccountManager
import business.model.bean.Account
import business.model.bean.TeamMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

/**
 * 团队成员列表
 */

@Serializable
class TeamMemberListPage {

    @Serializable
    open class Item {
        var id = ""
        var team_id = ""
        var member_id = ""
        var nickname: String? = null
        var role_type = 0
        var first_letter = ""
        var remark: String? = null
        var receive_mode = 0
        var title = ""
        var level = 0
        var level_name = ""
        var score = 0
        var wear_title_type = 0

        /**
         * Copies every field one to one; member becomes null when member_id has no entry in
         * accountsMap, while memberId still keeps the raw id.
         */
        fun fillIn(teamMember: TeamMember, accountsMap: Map<String, Account>) {
            teamMember.id = id
            teamMember.teamId = team_id
            teamMember.member = accountsMap[member_id]
            teamMember.nickname = nickname
            teamMember.roleType = role_type
            teamMember.firstLetter = first_letter
            teamMember.remark = remark
            teamMember.receiveMode = receive_mode
            teamMember.title = title
            teamMember.level = level
            teamMember.levelName = level_name
            teamMember.score = score
            teamMember.wear_title_type = wear_title_type
            teamMember.memberId = member_id
        }
    }

    var items: List<Item> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore = false

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    fun transform(includingSelf: Boolean = true): ListPage<TeamMember> {
        val accountsMap = this.accountsMap
        val list = ArrayList<TeamMember>()
        for (item in items) {
            // With includingSelf false, a row whose member_id equals the current
            // AccountManager.accountId is dropped, so three rows including yourself yield two
            // members; the order of the rest is kept.
            if (item.member_id == AccountManager.accountId && !includingSelf) continue
            val member = TeamMember()
            item.fillIn(member, accountsMap)
            list.add(member)
        }
        return ListPage.create(list, nextPageToken, pageMore)
    }
}
