/*
 * Serializable base message content that is not important, has no summary prefix and returns an
 * empty summary for any direction; subclasses can override each of these.
 */
package imlib.model.content

import androidx.annotation.Keep
import imlib.model.enumerate.MessageDirection

import kotlinx.serialization.Serializable

/**
 * 消息内容基类
 */
@Serializable
@Keep
open class MessageContent : IMessageContent {

    override val important: Boolean = false

    override val summaryPrefix: String? = null

    override fun summary(direction: MessageDirection): String {
        return ""
    }

}
