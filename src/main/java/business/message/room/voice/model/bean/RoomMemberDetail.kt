/*
 * Serializable member detail that extends RoomMember with a profile, the ranks of gifts received
 * and fans club info, mapped from snake_case JSON keys; profile and club stay null when absent.
 */
package business.message.room.voice.model.bean

import business.me.model.GiftSenderRank
import business.me.model.ProfileModel
import business.model.bean.RoomMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomMemberDetail(
    @SerialName("member_profile")
    var profile: ProfileModel? = null,
    @SerialName("receiving_gift_ranks")
    var receivingGiftRank: List<GiftSenderRank> = emptyList(),
    var club: FansClubInfo? = null
) : RoomMember() {
}
