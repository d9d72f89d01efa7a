/*
 * Serializable reply holding the task list and the is_host flag, both falling back to their
 * defaults when missing.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 灵石任务列表回复
@Serializable
class SpiritStoneTasksReply {
    var tasks: List<SpiritStoneTask> = emptyList()
    @SerialName("is_host")
    var isHost: Boolean = false
}
