/*
 * Deserializes the result of a reward claim; absent reward fields stay null, while a missing
 * coinEarned or balance defaults to zero.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FullAttendanceClaimResult {
    @SerialName("reward_name")
    var rewardName: String? = null
    @SerialName("reward_icon")
    var rewardIcon: String? = null
    @SerialName("reward_type")
    var rewardType: String? = null
    @SerialName("coin_earned")
    var coinEarned: Int = 0
    var balance: Int = 0
}
