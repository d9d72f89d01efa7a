/*
 * Builds observers that pass on, from each received batch of conversations or notifications, only
 * the item whose id matches the given id.
 */
package imlib.extension

import imlib.core.event.observer.ConversationObserver
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Conversation
import imlib.model.bean.Notification

inline fun FilteredConversationObserver(conversationId: String, crossinline onReceived: (Conversation) -> Unit) =
    object : ConversationObserver() {
        override suspend fun onReceived(items: List<Conversation>) {
            // find returns the first match, so with duplicate ids only the earlier item reaches
            // the callback, and a batch without a match calls nothing.
            items.find { it.id == conversationId }?.let(onReceived)
        }
    }

inline fun FilteredNotificationObserver(notificationId: ULong, crossinline onReceived: (Notification) -> Unit) =
    object : NotificationObserver() {
        override suspend fun onReceived(items: List<Notification>) {
            items.find { it.id == notificationId }?.let(onReceived)
        }
    }
