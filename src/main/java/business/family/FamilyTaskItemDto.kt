/*
 * Serializable task item; each field has a default, so JSON lacking any key still decodes.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyTaskItemDto {
    @SerialName("task_type")
    var taskType: String = ""
    var title: String = ""
    var desc: String = ""
    var current: Int = 0
    var target: Int = 0

    @SerialName("reward_activity")
    var rewardActivity: Int = 0
    var completed: Boolean = false
    /**
     * Without a status key, decoding leaves "go".
     */
    var status: String = "go"
    var jump: String = ""
}
