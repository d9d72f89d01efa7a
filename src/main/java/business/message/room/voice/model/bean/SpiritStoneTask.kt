/*
 * Serializable entry for a single task, with its snake_case JSON keys mapped onto camelCase
 * properties via SerialName.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 灵石任务项
@Serializable
class SpiritStoneTask {
    @SerialName("source_type")
    var sourceType: Int = 0
    var title: String = ""
    var desc: String = ""
    @SerialName("earned_stones")
    var earnedStones: Long = 0
    /**
     * Defaults to true when the payload omits it.
     */
    var enabled: Boolean = true
    @SerialName("limit_stones")
    var limitStones: Long = 0
}
