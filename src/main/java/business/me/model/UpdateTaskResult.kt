/*
 * Holds the rewards and level change returned after a task update, decoded from JSON by
 * kotlinx.serialization.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
 class UpdateTaskResult {
    var balance: Int = 0
    /**
     * Snake_case JSON keys map here via SerialName, while balance keeps its own name as the key.
     */
    @SerialName("growth_value_earned")
    var growthValueEarned: Long = 0
    @SerialName("active_value")
    var activeValue: Long = 0
    @SerialName("is_upgrade")
    var isUpgrade: Boolean = false
    @SerialName("now_level")
    var nowLevel: Int = 0
    @SerialName("coin_earned")
    var coinEarned: Int = 0
}
