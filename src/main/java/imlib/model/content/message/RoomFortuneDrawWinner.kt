/*
 * Serializable record of one draw winner, with snake_case serial names for account and reward
 * fields.
 */
package imlib.model.content.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneDrawWinner {
    @SerialName("account_id")
    var accountId: String = ""
    @SerialName("account_name")
    var accountName: String = ""
    @SerialName("reward_name")
    var rewardName: String = ""
    /**
     * Defaults to 1 when omitted.
     */
    var count: Int = 1
}
