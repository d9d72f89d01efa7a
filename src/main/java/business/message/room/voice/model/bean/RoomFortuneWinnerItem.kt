/*
 * Holds one room fortune winner for kotlinx.serialization; three properties map to snake_case
 * keys, and keys missing from the input decode as empty strings.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneWinnerItem {
    @SerialName("account_id")
    var accountId: String = ""
    var nickname: String = ""
    @SerialName("avatar_url")
    var avatarUrl: String = ""
    @SerialName("reward_name")
    var rewardName: String = ""
}
