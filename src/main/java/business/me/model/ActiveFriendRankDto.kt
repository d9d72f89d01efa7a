/*
 * Holds one friend's entry in an activity ranking, decoded by kotlinx.serialization, with
 * SerialName mapping the snake_case JSON keys.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActiveFriendRankDto {

    var rank: Int = 0

    @SerialName("account_id")
    var accountId: String? = null

    var name: String? = null

    var avatar: String? = null

    var gender: Int = 0

    @SerialName("active_level")
    var activeLevel: Int = 0

    /**
     * Declared as Long rather than Int; when the key is absent it stays 0, just as the other
     * fields keep their defaults.
     */
    @SerialName("active_value")
    var activeValue: Long = 0

    @SerialName("is_in_room")
    var isInRoom: Boolean = false

    @SerialName("now_room_id")
    var nowRoomId: String? = null
}
