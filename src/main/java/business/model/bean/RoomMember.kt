/*
 * Serializable record of one account's membership in a room, read and written under the snake_case
 * JSON keys given by SerialName, with role, seat number, silence time and gift value all
 * defaulting to zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class RoomMember : JavaSerializable {
    companion object {
        const val ADMIN_NORMAL = 0
        const val ADMIN_ASSISTANT = 1
        const val ADMIN_OWNER = 2
    }

    @SerialName("room_id")
    var roomId = ""

    @SerialName("member_role")
    var memberRole = 0

    @SerialName("member_info")
    var member: Account? = null

    @SerialName("up_seat_no")
    var upSeatNumber: Int = 0

    @SerialName("silenced_at")
    var silencedAt: Long = 0L

    @SerialName("gift_value")
    var giftValue: Int = 0
}
