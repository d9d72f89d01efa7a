/*
 * Bridges the IM library's conversation events to the page model: received conversations and
 * removed conversation tokens go unchanged to the matching model handlers, with no filtering here.
 */
package business.message.conversation

import imlib.core.event.observer.ConversationObserver
import imlib.model.bean.Conversation

class ConversationObserverImpl(private val model: ConversationIMPageModel) : ConversationObserver() {
    override suspend fun onReceived(conversations: List<Conversation>) {
        model.onConversationReceived(conversations)
    }

    override suspend fun onRemoved(conversationsTokens: List<String>) {
        model.onConversationRemoved(conversationsTokens)
    }
}
