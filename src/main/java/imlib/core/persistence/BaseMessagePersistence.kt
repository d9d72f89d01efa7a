/*
 * Brings a conversation up to date with a single message, creating it when it does not exist yet.
 * The conversation id is derived from the message. An existing row is updated from the message. A
 * missing one is built together with an optional reminder, stored, and dispatched as received. The
 * method is protected, so subclasses call it.
 */
package imlib.core.persistence

import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.TargetType

open class BaseMessagePersistence {

    protected suspend fun createOrUpdateConversation(
        config: IMConfig,
        message: Message,
        shouldNotify: Boolean,
        at: String?,
        hideOnCreate: Boolean?,
        dispatchOption: DispatchOption,
    ) {
        val conversationDB = config.conversationDB
        val conversationId = Conversation.makeId(message)
        if (conversationDB.hasConversation(conversationId)) {
            // When updateByMessage returns null, nothing is emitted.
            conversationDB.updateByMessage(message, at)?.let {
                config.conversationColumnValuesDispatcher.emit(it)
            }
        } else {
            // Only a received message that is not a recall counts as unread. For example, a sent
            // text or a received recall starts the new conversation at 0 unread, and a received
            // text starts it at 1.
            val isReceivedMessage =
                message.contentType != MessageType.RECALL && message.direction == MessageDirection.Receive
            val (conversation, reminder) = Conversation.createByMessage(
                message,
                shouldNotify,
                at,
                unreadCount = if (isReceivedMessage) 1 else 0,
                hide = hideOnCreate
            )
            /* targetType 1为团队 */
            if (conversation.targetType == TargetType.Team
                && conversation.targetSubType == 2
            ) {
                // One more than the current maximum gives this team conversation the highest top
                // value stored.
                conversation.top = conversationDB.maxTop + 1
            }
            conversationDB.insert(conversation)
            if (reminder != null) {
                config.reminderDB.insert(reminder)
            }
            config.conversationDispatcher.dispatchReceived(
                conversation,
                dispatchOption
            )
        }
    }
}
