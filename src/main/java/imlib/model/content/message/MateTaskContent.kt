/*
 * Serializable message content holding an unfinished-task count, which summary embeds in a fixed
 * Chinese line whatever the direction.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
open class MateTaskContent : MessageContent() {
    var taskNumber: Int = 0

    override fun summary(direction: MessageDirection): String {
        return "剩余${taskNumber}项任务未完成"
    }
}
