/*
 * Deserializes a team member detail payload and turns it into a TeamMemberDetail through
 * transform. The transform copies the profile, friend flag and gift ranks as they are, and builds
 * a fresh TeamMember from the list item using the accounts map. It then sets each gift rank's
 * account to the map entry keyed by that rank's id.
 */
package business.message.conversation.team.model.bean

import business.me.model.GiftSenderRank
import business.me.model.ProfileModel
import business.message.model.bean.TeamMemberListPage
import business.model.bean.Account
import business.model.bean.TeamMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ITransform

@Serializable
class TeamMemberDetailWrapper : ITransform<TeamMemberDetail> {

    @SerialName("team_member")
    private var teamMember: TeamMemberListPage.Item? = null

    @SerialName("member_profile")
    private val profile: ProfileModel? = null

    @SerialName("is_friend")
    private val isFriend = false

    @SerialName("receiving_gift_ranks")
    private var receivingGiftRanks: List<GiftSenderRank> = emptyList()

    @SerialName(value = "accounts_map")
    private var accountsMap: Map<String, Account> = emptyMap()

    override fun transform(): TeamMemberDetail {
        val accountsMap = accountsMap
        val detail = TeamMemberDetail()
        // A missing team_member leaves detail.teamMember null, and fillIn is never called.
        detail.teamMember = teamMember?.let {
            val member = TeamMember()
            it.run { fillIn(member, accountsMap) }
            member
        }
        detail.profile = profile
        detail.isFriend = isFriend
        detail.receivingGiftRanks = receivingGiftRanks
        // The detail holds the same list and rank objects, so this also changes them in the
        // wrapper; an id absent from the map sets account to null.
        detail.receivingGiftRanks.forEach {
            it.account = accountsMap[it.id]
        }
        return detail
    }
}
