package imlib.model.content

import androidx.annotation.Keep
import imlib.model.enumerate.MessageDirection

/**
 * Description: 消息内容
 */
@Keep
interface IMessageContent : IContent {

    /**
     * 摘要
     * */
    fun summary(direction: MessageDirection): String

    /**
     * 摘要前缀
     * */
    val summaryPrefix: String?

    /**
     * 是否重要消息
     * */
    val important: Boolean
}
