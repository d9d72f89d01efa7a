/*
 * Holds a serializable reminder tied to one message: a conversation-or-channel type, a unique id,
 * the message id, custom content and the message status. The companion factories all go through
 * the private build, which starts from a default instance and overwrites every field. The create
 * variant takes the id, message id and status from a Message and derives the unique id with
 * Conversation.makeId. The token pairs uniqueId with messageId.
 */
package imlib.model.bean

import imlib.model.enumerate.MessageStatus
import kotlinx.serialization.Serializable
import library.base.IToken

@Serializable
class Reminder : IToken<Reminder.Token> {
    var type: Int = TYPE_CONVERSATION
    var uniqueId: String = ""
    var messageId: ULong = 0UL
    var content: String = ""  // 提醒内容 自己定义
    var messageStatus: MessageStatus = MessageStatus.Unknown  // 消息状态

    /**
     * The token is built afresh on each read, so it always reflects the current uniqueId and
     * messageId, and changing either field changes the token.
     */
    override val token: Token
        get() = Token(uniqueId, messageId)

    class Token(
        val uniqueId: String,
        val messageId: ULong
    )

    companion object {
        const val TYPE_CONVERSATION = 0 // 单聊或者群聊
        const val TYPE_CHANNEL = 1 // 频道

        private fun build(
            type: Int,
            uniqueId: String,
            messageId: ULong,
            content: String,
            messageStatus: MessageStatus
        ): Reminder {
            return Reminder().apply {
                this.type = type
                this.uniqueId = uniqueId
                this.messageId = messageId
                this.content = content
                this.messageStatus = messageStatus
            }
        }

        fun createConversation(
            uniqueId: String,
            messageId: ULong,
            content: String,
            messageStatus: MessageStatus
        ): Reminder {
            return build(TYPE_CONVERSATION, uniqueId, messageId, content, messageStatus)
        }

        fun createChannel(
            uniqueId: String,
            messageId: ULong,
            content: String,
            messageStatus: MessageStatus
        ): Reminder {
            return build(TYPE_CHANNEL, uniqueId, messageId, content, messageStatus)
        }

        // The type is fixed to TYPE_CONVERSATION here whatever the message is, and only content
        // comes from the caller.
        fun create(message: Message, content: String): Reminder {
            return build(
                TYPE_CONVERSATION,
                Conversation.makeId(message),
                message.id,
                content,
                message.status
            )
        }

        const val PREFIX_AT = "[有人@我]"

        const val PREFIX_AT_ALL = "[@全体成员]"
    }
}
