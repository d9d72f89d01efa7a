/*
 * Holds one page of a team list read from snake_case JSON and turns it into app models. Calling
 * transform builds a Group for each item, looking up creators in accountsMap. It also fills
 * transformedJoinedTeamMembersMap from the joined members and returns the groups with the page
 * token and more-pages flag.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.Group
import business.model.bean.TeamMember
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import library.request.ListPage

@Serializable
class TeamListPage(
    var items: List<Item> = listOf(),
    @SerialName("next_page_token") var nextPageToken: String? = null,
    @SerialName("page_more") var pageMore: Boolean = false,
    @SerialName("accounts_map") var accountsMap: Map<String, Account> = mapOf(),
    @SerialName("joined_team_members_map") var joinedTeamMembersMap: Map<String, TeamMemberListPage.Item> = mapOf())
{
    /**
     * Left out of serialization and empty until transform runs, so read it only after calling
     * transform.
     */
    @Transient
    val transformedJoinedTeamMembersMap: HashMap<String, TeamMember> = HashMap()

    /** 转换 */
    fun transform(): ListPage<Group>
    {
        val accountsMap = this.accountsMap
        val items = ArrayList<Group>()
        this.items.forEach { _it ->
            val item = Group()
            _it.fillIn(item, accountsMap)
            items.add(item)
        }
        val transformedJoinedTeamMembersMap = this.transformedJoinedTeamMembersMap
        joinedTeamMembersMap.forEach { (_, _it) ->
            val item = TeamMember()
            _it.fillIn(item, accountsMap)
            // Keyed by the filled member's teamId, not by the source map's key, so a later member
            // with the same teamId replaces an earlier one.
            transformedJoinedTeamMembersMap[item.teamId] = item
        }
        return ListPage.create(items, nextPageToken, pageMore)
    }

    @Serializable
    open class Item(
        var id: String = "",
        var name: String = "",
        @SerialName("avatar_url") var avatar: String? = null,
        var type: Int = 0,
        var intro: String = "",
        var no: Int = 0,
        var member_count: Int = 0,
        var member_capacity: Int = 0,
        var creator_id: String = "",
        var time: Time? = null,
        var is_deleted: Boolean = false)
    {
        open fun fillIn(group: Group, accountsMap: Map<String, Account>)
        {
            group.id = id
            group.name = name
            group.avatar = avatar
            group.type = type
            group.intro = intro
            // The serialized field no becomes the group's number.
            group.number = no
            group.memberCount = member_count
            group.memberCapacity = member_capacity
            // Becomes null when accountsMap has no entry for creator_id.
            group.creator = accountsMap[creator_id]
            group.time = time
            group.isDeleted = is_deleted
        }
    }
}
