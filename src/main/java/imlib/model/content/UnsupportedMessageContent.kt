/*
 * Keeps an unrecognized message's raw type code and content; its summary is always the fixed label
 * "未知消息".
 */
package imlib.model.content

import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable

@Serializable
class UnsupportedMessageContent(val contentType: Int, val content: String) : MessageContent() {
    override fun summary(direction: MessageDirection): String {
        return "未知消息"
    }
}
