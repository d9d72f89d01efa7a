/*
 * Gives no-op handlers for received Message batches and Message.Token removal batches, so a
 * subclass can override just one.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Message

open class MessageObserver : BufferedDispatcher.Observer<Message, Message.Token>() {
    override suspend fun onReceived(items: List<Message>) {

    }

    override suspend fun onRemoved(tokens: List<Message.Token>) {

    }
}
