/*
 * Serializable room notification payload carrying a seat number, member role, optional voice print
 * URL and bond partner data, each read from its snake_case key.
 */
package imlib.model.content.roomnotification

import business.message.room.voice.model.bean.RoomSeatBondPartner
import imlib.model.content.RoomNotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomSeatTakenContent : RoomNotificationContent() {
    @SerialName("seat_no")
    var seatNumber: Int = 0

    @SerialName("member_role")
    var memberRole: Int = 0

    @SerialName("voice_print_url")
    var voicePrintUrl: String? = null

    @SerialName("bond_partners")
    var bondPartners: List<RoomSeatBondPartner> = emptyList()

    /**
     * Both partner lists default to empty, so missing keys decode without null checks.
     */
    @SerialName("bond_partner_ids")
    var bondPartnerIds: List<String> = emptyList()
}
