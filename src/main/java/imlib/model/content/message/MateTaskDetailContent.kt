/*
 * Serializable task-reminder content; summary ignores direction and picks its preview title from
 * recuitType alone, so none of the other fields affect it.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
open class MateTaskDetailContent : MessageContent() {
    var recuitType: Int = 0
    var content: String = ""
    var publishTime: Long = 0
    var partnerAccountId: String = ""
    var accountId: String = ""

    override fun summary(direction: MessageDirection): String {
        // 1, 2 and 3 give game, study and simulated-CP reminder titles; the default 0 or any other
        // value falls to the generic title.
        return when (recuitType) {
            1 -> "游戏搭子任务提醒"
            2 -> "学习搭子任务提醒"
            3 -> "模拟CP任务提醒"
            else -> "搭子任务提醒"
        }
    }
}
