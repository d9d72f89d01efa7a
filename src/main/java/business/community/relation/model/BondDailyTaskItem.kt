/*
 * Holds one daily task's state, decoded by kotlinx.serialization with snake_case keys, and turns
 * it into a single-line description for display.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondDailyTaskItem {
    @SerialName("task_type")
    var taskType: Int = 0
    var name: String = ""
    @SerialName("base_value")
    var baseValue: Double = 0.0
    @SerialName("target_count")
    var targetCount: Int = 0
    var progress: Int = 0
    var completed: Boolean = false
    var rewarded: Boolean = false

    fun displayDesc(): String {
        val growth = baseValue.toInt()
        // Progress shows only for multi-step tasks; e.g. progress 1, targetCount 3 and baseValue
        // 2.7 give the name, (1/3), then +2, because toInt truncates.
        val progressText = if (targetCount > 1) "（$progress/${targetCount}）" else ""
        return "$name$progressText，亲密值 +$growth"
    }
}
