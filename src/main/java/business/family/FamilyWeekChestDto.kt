/*
 * Serializable weekly chest record whose snake_case JSON keys map onto reward fields; rewardCount
 * defaults to 1 and claimed starts false until set.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyWeekChestDto {
    var target: Int = 0

    @SerialName("reward_code")
    var rewardCode: String = ""

    @SerialName("reward_count")
    var rewardCount: Int = 1

    @SerialName("reward_name")
    var rewardName: String = ""

    @SerialName("reward_icon")
    var rewardIcon: String = ""

    var claimed: Boolean = false
}
