/*
 * Serializable bundle describing one team member: the membership record, the profile, a friendship
 * flag and the received gift ranks, with JSON keys set by SerialName.
 */
package business.message.conversation.team.model.bean

import business.me.model.GiftSenderRank
import business.me.model.ProfileModel
import business.model.bean.TeamMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamMemberDetail {
    @SerialName("team_member")
    var teamMember: TeamMember? = null

    @SerialName("member_profile")
    var profile: ProfileModel? = null

    @SerialName("is_friend")
    var isFriend: Boolean = false

    /**
     * The empty default lets a payload without receiving_gift_ranks still decode.
     */
    @SerialName("receiving_gift_ranks")
    var receivingGiftRanks: List<GiftSenderRank> = emptyList()
}
