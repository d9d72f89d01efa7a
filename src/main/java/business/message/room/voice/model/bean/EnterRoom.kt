/*
 * EnterRoom holds the room-entry payload decoded with kotlinx.serialization, including raw seat
 * and member data. transform() must be called after decoding, because the two transient seat lists
 * stay empty until it runs. It looks up each seat's member by member_id and builds Seat values
 * split into an owner list and a guest list. Along the way it copies voice-print and bond-partner
 * data from each member entry onto that member's Account.
 */
package business.message.room.voice.model.bean

import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.ProductModel
import business.model.bean.RoomMember
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class EnterRoom {
    @SerialName("chat_room")
    var chatRoom: ChatRoom? = null
    var seats: List<SeatItem> = emptyList()
    @SerialName("online_member_count")
    var onlineMemberCount: Int = 0
    @SerialName("preview_online_member_avatars")
    var previewOnlineMemberAvatars: List<String> = emptyList()
    @SerialName("room_members_map")
    var roomMembersMap: Map<String, RoomMemberItem> = emptyMap()
    @SerialName("is_followed")
    var isFollowed: Boolean = false
    var backgrounds: List<ChatRoomBackground> = emptyList()
    @SerialName("external_gifts")
    var externalGifts: List<ProductModel> = emptyList()

    /**
     * Transient fields are skipped when encoding and decoding, so this one keeps its empty default
     * until transform() assigns it.
     */
    @Transient
    var transformedOwnerSeats: List<Seat> = emptyList()

    @Transient
    var transformedGuestSeats: List<Seat> = emptyList()

    @SerialName("is_joined_fans_club")
    var isJoinedFansClub: Boolean = false
    @SerialName("join_fans_club_price")
    var joinFansClubPrice: Int = 0
    @SerialName("fans_club")
    var fansClubInfo: FansClubInfo? = null
    @SerialName("fans_club_members_map")
    var fansClubMemberMap: Map<String, FansClubMember> = emptyMap()
    @SerialName("enter_room_effect_level")
    var enterRoomEffectLevel: Int = 0
    @SerialName("game_seat_banned")
    var gameSeatBanned: Boolean = false
    var creator: AccountDetail? = null

    @Serializable
    class SeatItem {
        var no: Int = 0
        var type: Int = 0
        var mic_status: Int = 0
        var disabled_mic: Boolean = false
        var member_role: Int = 0
        var status: Int = 0
        var member_id: String = ""
    }

    @Serializable
    class RoomMemberItem {
        var room_id: String = ""
        var member_role: Int = 0
        var member_info: Account? = null
        var up_seat_no: Int = 0
        var silenced_at: Long = 0
        var gift_value: Int = 0
        @SerialName("voice_print_url")
        var voicePrintUrl: String? = null
        @SerialName("bond_partners")
        var bondPartners: List<RoomSeatBondPartner> = emptyList()
        @SerialName("bond_partner_ids")
        var bondPartnerIds: List<String> = emptyList()
    }

    @Serializable
    class SeatWrapper {
        var seat: SeatItem? = null
        var gift_value: Int = 0
    }

    /**
     * Each call rebuilds and replaces both seat lists from the current seats and roomMembersMap.
     */
    fun transform() {
        // Room members keyed by account id, empty id when the member info is missing
        val roomMembers = roomMembersMap.asSequence().map {
            val item = it.value
            RoomMember().apply {
                roomId = item.room_id
                memberRole = item.member_role
                // The also block changes the decoded Account in place, so the copied fields are
                // visible through roomMembersMap as well.
                member = item.member_info?.also {
                    it.voicePrintUrl = item.voicePrintUrl
                    it.bondPartners = item.bondPartners
                    // If no ids were sent, the ids are taken from the partner objects, so empty
                    // ids with partners whose accountId values are "a" and "b" give ["a","b"].
                    it.bondPartnerIds = item.bondPartnerIds.ifEmpty { item.bondPartners.map { m -> m.accountId } }
                }
                upSeatNumber = item.up_seat_no
                giftValue = item.gift_value
            }
        }.associateBy({ it.member?.id.orEmpty() }, { it })

        // Seat types 1 and 2 go to the owner area, type 0 to the guest area
        this.transformedOwnerSeats = seats.asSequence().filter {
            it.type == 1 || it.type == 2
        }.map {
            // A seat whose member_id matches no member gets role 0, a null member and gift value
            // 0.
            val roomMember = roomMembers[it.member_id]
            // Type 1 and type 2 seats are both passed 1 here, so Seat does not tell them apart.
            Seat.create(it.no, 1, it.mic_status, roomMember?.memberRole ?: 0,
                it.status, roomMember?.member, roomMember?.giftValue ?: 0, it.disabled_mic)
        }.toList()

        // Seats with any type other than 0, 1 or 2 appear in neither list.
        this.transformedGuestSeats = seats.asSequence().filter {
            it.type == 0
        }.map {
            val roomMember = roomMembers[it.member_id]
            Seat.create(it.no, 0, it.mic_status, roomMember?.memberRole ?: 0,
                it.status, roomMember?.member, roomMember?.giftValue ?: 0, it.disabled_mic)
        }.toList()
    }
}
