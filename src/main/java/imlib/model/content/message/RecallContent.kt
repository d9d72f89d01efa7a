/*
 * Serializable content that marks a message as recalled, storing the recalled message's id and
 * sender; create fills both fields.
 */
package imlib.model.content.message

import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RecallContent : TextContent() {

    @SerialName("msg_id")
    var messageId: ULong = 0U

    @SerialName("sender_id")
    var senderId: String = ""

    companion object {
        fun create(messageId: ULong, senderId: String): RecallContent {
            return RecallContent().also {
                it.messageId = messageId
                it.senderId = senderId
            }
        }
    }

    override fun summary(direction: MessageDirection): String {
        // Sent messages get a first-person recall notice; every other direction gets the wording
        // about the other party.
        return if (direction == MessageDirection.Send) "你撤回了一条消息" else "对方撤回了一条消息"
    }

}
