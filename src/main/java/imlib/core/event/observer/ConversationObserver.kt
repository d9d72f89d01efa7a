/*
 * Gives empty defaults for batches of received conversations and of String removal tokens, which
 * subclasses may override one at a time.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Conversation

open class ConversationObserver : BufferedDispatcher.Observer<Conversation, String>() {
    override suspend fun onReceived(items: List<Conversation>) {

    }

    override suspend fun onRemoved(tokens: List<String>) {

    }
}
