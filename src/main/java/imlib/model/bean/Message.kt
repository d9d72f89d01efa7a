/*
 * Models a chat message bound to a target and a sender. Every factory overload funnels into the
 * id-taking create, which sets the core fields, stamps createTime with the current time and then
 * runs an optional fillAction. Identity rests on id plus direction. For member targets, sent
 * messages can also match through a client message id kept in extras. copy rebuilds a message
 * through create, and text messages can be turned into an InspirationReplyDialog.
 */
package imlib.model.bean

import business.message.conversation.member.model.bean.InspirationReplyDialog

import imlib.model.content.IContent
import imlib.model.content.IMessageContent
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import imlib.model.enumerate.TargetType
import library.base.IToken
import library.extension.ICopyable

import platform.util.currentTimeMillis
import platform.util.generateId

class Message(target: ITarget, sender: IMember) : BaseMessage(sender), IToken<Message.Token>, ICopyable<Message> {
    companion object {
        const val EXTRA_CLIENT_MSG_ID = "client_msg_id"
        const val EXTRA_MEET_BELL_SYSTEM_MSG = "meet_bell_system_msg"
        /**
         * The key includes the direction code, so a sent and a received message with the same
         * client id get different keys. For example, a message with id 42 and no client_msg_id
         * extra yields message_42_ followed by its direction's code.
         */
        fun listItemKey(message: Message): String {
            return "message_${message.clientMsgId()}_${message.direction.code}"
        }

        /**
         * fillAction runs after the standard fields and createTime are set, so it can override any
         * of them; copy relies on this to restore the original createTime.
         */
        fun create(
            id: ULong,
            targetType: Int,
            target: ITarget,
            sender: IMember,
            contentType: Int,
            content: IMessageContent,
            status: MessageStatus,
            direction: MessageDirection,
            fillAction: (Message.(Message) -> Unit)? = null
        ): Message {
            return Message(target, sender).apply {
                this.id = id
                this.targetType = targetType
                this.contentType = contentType
                this.content = content
                this.createTime = currentTimeMillis()
                this.status = status
                this.direction = direction
            }.apply {
                fillAction?.invoke(this, this)
            }
        }

        /**
         * Same as the overload above, but with a freshly generated id.
         */
        fun create(
            targetType: Int,
            target: ITarget,
            sender: IMember,
            contentType: Int,
            content: IMessageContent,
            status: MessageStatus,
            direction: MessageDirection,
            fillAction: (Message.(Message) -> Unit)? = null
        ): Message {
            return create(
                id = generateId().toULong(),
                targetType = targetType,
                target = target,
                sender = sender,
                contentType = contentType,
                content = content,
                status = status,
                direction = direction,
                fillAction = fillAction,
            )
        }

        /**
         * Takes the target, target type and sender from other, but always uses a new id, Sending
         * status and Send direction.
         */
        fun create(
            other: Message,
            contentType: Int,
            content: IMessageContent,
            fillAction: (Message.(Message) -> Unit)? = null
        ): Message {
            return create(
                id = generateId().toULong(),
                targetType = other.targetType,
                target = other.target,
                sender = other.sender,
                contentType = contentType,
                content = content,
                status = MessageStatus.Sending,
                direction = MessageDirection.Send,
                fillAction = fillAction,
            )
        }

        /**
         * Returns null when the conversation has no sender; otherwise it builds an outgoing
         * message in Sending status.
         */
        fun create(
            conversation: Conversation,
            contentType: Int,
            content: IMessageContent,
            fillAction: (Message.(Message) -> Unit)? = null
        ): Message? {
            return conversation.sender?.let {
                create(
                    id = generateId().toULong(),
                    targetType = conversation.targetType,
                    target = conversation.target,
                    sender = it,
                    contentType = contentType,
                    content = content,
                    status = MessageStatus.Sending,
                    direction = MessageDirection.Send,
                    fillAction = fillAction,
                )
            }
        }
    }

    /**
     * targetId, targetName and targetAvatar read through this var on each access, so they follow
     * any reassignment.
     */
    var target = target
    val targetId get() = target.id
    val targetName get() = target.name
    val targetAvatar get() = target.avatar
    var targetType = -1
    val targetSubType: Int
        get() {
            // Yields -1 when the target does not implement IType.
            return (target as? IType)?.type ?: -1
        }
    var directIds: List<String>? = null


    /**
     * Built fresh on each access, so it reflects the current id and direction.
     */
    override val token get() = Token(id, direction)

    class Token(messageId: ULong, val direction: MessageDirection) : BaseMessage.Token<Message>(messageId) {
        override fun isSame(message: Message): Boolean {
            return super.isSame(message) && message.direction == direction
        }
    }

    fun isSame(other: Message): Boolean {
        return if (targetType == TargetType.Member) {
            // && binds tighter than ||, so this reads as (same id and direction) or (both sent and
            // equal client ids). For example, a sent message with id 5 and client_msg_id "5"
            // matches a sent message with server id 9 and client_msg_id "5".
            other.id == id && other.direction == direction || (direction == MessageDirection.Send && other.direction == MessageDirection.Send) && clientMsgId() == other.clientMsgId()
        } else {
            // For non-member targets only ids are compared and direction is ignored.
            other.id == id
        }
    }

    fun clientMsgId(): String {
        // Falls back to the id string when extras is null or the entry is missing or empty.
        val value = extras?.get(EXTRA_CLIENT_MSG_ID)?.takeIf { it.isNotEmpty() } ?: id.toString()
        return value
    }

    /**
     * Creates extras when it is null, and writes localId only if no non-empty client id exists, so
     * repeated calls never overwrite an earlier value.
     */
    fun ensureClientMsgId(localId: ULong = id) {
        val extras = this.extras ?: HashMap<String, String>().also { this.extras = it }
        if (extras[EXTRA_CLIENT_MSG_ID].isNullOrEmpty()) {
            extras[EXTRA_CLIENT_MSG_ID] = localId.toString()
        }
    }

    /**
     * Unlike the message overload, a token carries no client id, so there is no client-id fallback
     * here.
     */
    fun isSame(other: Token): Boolean {
        return if (targetType == TargetType.Member) {
            other.id == id && other.direction == direction
        } else {
            other.id == id
        }
    }

    override fun copy(): Message {
        return create(
            id = id,
            targetType = targetType,
            target = target,
            sender = sender,
            contentType = contentType,
            content = content,
            status = status,
            direction = direction,
        ) {
            it.read = this@Message.read
            it.replyMessage = this@Message.replyMessage
            it.replyMessageId = this@Message.replyMessageId
            // extras and directIds are placed in new collections, so adding to or removing from
            // the copy's collections leaves the original untouched.
            it.extras = this@Message.extras?.let { extras -> HashMap(extras) }
            it.continuously = this@Message.continuously
            it.senderTitle = this@Message.senderTitle
            it.showCopy = this@Message.showCopy
            it.senderAdmin = this@Message.senderAdmin
            it.senderNickname = this@Message.senderNickname
            // Restores the original timestamp, since create stamped the current time.
            it.createTime = this@Message.createTime
            it.directIds = this@Message.directIds?.let { ids -> ArrayList(ids) }
        }
    }

    fun toInspirationReplyDialog(): InspirationReplyDialog? {
        if (this.contentType != MessageType.TEXT) {
            return null
        }
        return InspirationReplyDialog().apply {
            // Sent messages map to the role assistant and all other directions to user.
            this.role = if (this@Message.direction == MessageDirection.Send) "assistant" else "user"
            this.content = when (val content = this@Message.content) {
                is TextContent -> content.content.orEmpty()
                else -> return null
            }
        }
    }
}
