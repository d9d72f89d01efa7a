/*
 * Defines the common state of a message: an observable sender read through getters, extra sender
 * fields, status, direction, read and reply data, and summary and importance taken from the
 * content. The companion tests whether two messages are continuous in time and finds a message by
 * id in an untyped list.
 */
package imlib.model.bean

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import imlib.model.content.IMessageContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import kotlin.Pair

import library.base.IMultiType

abstract class BaseMessage(sender: IMember) : Information<IMessageContent>(), IMultiType {

    /**
     * Stored in Compose mutable state, so reassigning sender notifies readers in composition, and
     * the sender getters below always read the current sender.
     */
    var sender: IMember by mutableStateOf(sender)
    val senderId get() = sender.id
    val senderName get() = sender.name
    val senderAvatar get() = sender.avatar
    val senderFrame get() = sender.frame
    val senderUniqueId get() = sender.uniqueId
    val senderMine get() = sender.mine

    var senderAdmin: Int = 0
    var senderTitle: String? = null
    var senderNickname: String? = null

    open var status: MessageStatus = MessageStatus.Unknown
    open var direction: MessageDirection = MessageDirection.Unknown
    var read: Boolean = false

    var replyMessage: ReplyMessage? = null
    var replyMessageId: ULong = 0u

    var continuously = false
    var showCopy = false

    override val multiType: Int get() = contentType

    val important get() = content.important

    /**
     * 摘要前缀
     */
    val summaryPrefix get() = content.summaryPrefix

    /**
     * 摘要描述
     */
    open val summary get() = content.summary(direction)

    /**
     * 是否一条真实的消息
     */
    fun isRealSendMessage(): Boolean {
        // True only for a nonzero id with SendSuccess status and no mock extra, so a pending or
        // mocked message returns false.
        return id != 0uL && status == MessageStatus.SendSuccess && getExtra("mock") == null
    }

    companion object {
        // 间隔5分钟
        const val CONTINUOUS_TIME_INTERVAL = 300000L

        fun <MESSAGE : BaseMessage> isContinuous(
            current: MESSAGE,
            previous: MESSAGE,
            extraConditions: (MESSAGE, MESSAGE) -> Boolean = { _, _ -> true }
        ): Boolean {
            // The difference is taken from previous to current: 1,000,000 and 1,300,000 differ by
            // exactly 300000 and still count as continuous.
            return current.createTime - previous.createTime <= CONTINUOUS_TIME_INTERVAL && extraConditions(
                current,
                previous
            )
        }

        /**
         * 在集合中定位一条消息的位置
         *
         * @return Pair<Int、MESSAGE?>(-1, null) 则未找到
         */
        fun <MESSAGE : BaseMessage> List<*>.indexOfMessage(messageId: ULong): Pair<Int, MESSAGE?> {
            // Scans from the last index, so with duplicate ids the latest position is returned;
            // elements that are not messages become null and are skipped.
            for (i in indices.reversed()) {
                @Suppress("UNCHECKED_CAST")
                val message = get(i) as? MESSAGE
                if (message?.id == messageId) return i to message
            }
            return -1 to null
        }

    }

    open class Token<MESSAGE : BaseMessage>(val id: ULong) {
        open fun isSame(message: MESSAGE): Boolean {
            return message.id == id
        }
    }
}
