/*
 * Serializable message whose task fields use their property names as JSON keys; its summary is a
 * fixed text that ignores the direction and every field.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection

import kotlinx.serialization.Serializable

@Serializable
open class MateTaskCompleteContent : MessageContent() {

    var taskId: String = ""
    var taskAccountId: String = ""
    var senderId: String = ""
    var receiverId: String = ""
    var recuitType: Int = 0
    var content: String = ""
    var status: Int = 0
    var reward: Int = 0

    override fun summary(direction: MessageDirection): String {
        return "搭子任务完成"
    }
}
