/*
 * Serializable plain-text message content, built through the companion factory, whose summary is
 * its text with markdown stripped.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable
import library.widget.MarkdownSpan

/**
 * Description: 文本类型消息
 */
@Serializable
open class TextContent : MessageContent() {
    var content: String? = null
    var type: Int = 0 // 附加类型

    companion object {
        /**
         * Omitting type leaves it at 0, the same as a freshly constructed instance.
         */
        fun create(content: String, type: Int = 0): TextContent {
            return TextContent().apply {
                this.content = content
                this.type = type
            }
        }
    }

    override fun summary(direction: MessageDirection): String {
        // A null content is cleared as an empty string, so the summary is never null.
        return MarkdownSpan.clear(content ?: "")
    }
}
