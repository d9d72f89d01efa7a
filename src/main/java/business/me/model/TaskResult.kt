/*
 * kotlinx.serialization decodes snake_case JSON keys into these properties; keys missing from the
 * input keep their defaults of zero, false or null.
 */
package business.me.model

import business.model.bean.Task
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TaskResult {
    @SerialName("sign_coin")
    var signCoin: Int = 0
    /**
     * With no SerialName, the JSON key is missions itself.
     */
    var missions: List<Task>? = null
    @SerialName("daily_weekly_unlocked")
    var dailyWeeklyUnlocked: Boolean = false
    @SerialName("is_legacy")
    var isLegacy: Boolean = false
    @SerialName("novice_completed_count")
    var noviceCompletedCount: Int = 0
    @SerialName("novice_total_count")
    var noviceTotalCount: Int = 0
    @SerialName("novice_finished")
    var noviceFinished: Boolean = false
}
