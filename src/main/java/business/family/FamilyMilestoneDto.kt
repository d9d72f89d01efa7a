/*
 * Serializable milestone record: target, reward activity read from the reward_activity key, and
 * claim flag.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyMilestoneDto {
    var target: Int = 0

    @SerialName("reward_activity")
    var rewardActivity: Int = 0

    var claimed: Boolean = false
}
