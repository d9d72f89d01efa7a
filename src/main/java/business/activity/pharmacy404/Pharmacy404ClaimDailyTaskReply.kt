/*
 * Maps a claim reply's snake_case keys onto Kotlin fields; every field has a default, so a key
 * that is left out decodes as zero or an empty list.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404ClaimDailyTaskReply(
    @SerialName("task_type") val taskType: Int = 0,
    @SerialName("reward_scroll") val rewardScroll: Int = 0,
    @SerialName("scroll_balance") val scrollBalance: Int = 0,
    @SerialName("daily_task") val dailyTask: List<Int> = emptyList()
)
