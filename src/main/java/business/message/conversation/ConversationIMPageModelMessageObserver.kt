/*
 * Passes incoming IM messages to the conversation page model and records analytics for the ones
 * that arrive in the open conversation. Each message first goes to the model's optional receive
 * callback. A "message_received" event is tracked only for inbound messages whose conversation id
 * matches model.conversationId. After that, the whole batch goes to the model for handling and
 * keyword checks, and read receipts may be sent. Removals go straight to the model.
 */
package business.message.conversation

import imlib.core.event.observer.MessageObserver
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.enumerate.MessageDirection
import platform.util.thinkingTrackDataParam

internal class ConversationIMPageModelMessageObserver(
    private val model: ConversationIMPageModel,
) : MessageObserver() {

    override suspend fun onReceived(items: List<Message>) {

        items.forEach {
            // This callback runs for every message, outgoing or from other conversations too; only
            // the tracking below is filtered.
            model.onReceiveMessage?.invoke(it)

            // 收到消息上报埋点
            if (it.direction == MessageDirection.Receive && Conversation.makeId(it) == model.conversationId) {
                val params = mapOf(
                    "conversation_id" to model.conversationId,
                    "conversation_type" to when (it.targetType) {
                        0 -> "single_chat"
                        1 -> "group_chat"
                        2 -> "room_chat"
                        else -> "unknown"
                    },
                    "message_type" to when (it.contentType) {
                        MessageType.SYSTEM -> "system"
                        MessageType.TEXT -> "text"
                        MessageType.IMAGE -> "image"
                        MessageType.AUDIO -> "audio"
                        MessageType.VIDEO -> "video"
                        else -> "other"
                    },
                    "sender_id" to it.senderId
                )

                thinkingTrackDataParam(
                    "message_received",
                    params
                )
            }
        }
        // These run once per batch, after every message has been handled.
        model.onMessageReceived(items)
        model.checkIllegalKeywords(items)
        if (model.shouldAutoScrollToLast) {
            // The return ends the method, so read receipts go out only when auto-scroll is on and
            // the page is in the foreground.
            if (!model.isPageInForeground) return
            model.sendReadReceipt(items)
        }
    }

    override suspend fun onRemoved(tokens: List<Message.Token>) {
        model.onMessageRemoved(tokens)
    }

}
