/*
 * Gives no-op handlers for batches of received BroadcastMessage items and of ULong removal tokens,
 * so subclasses override only what they need.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.BroadcastMessage

open class BroadcastMessageObserver : BufferedDispatcher.Observer<BroadcastMessage, ULong>() {
    override suspend fun onReceived(items: List<BroadcastMessage>) {

    }

    override suspend fun onRemoved(tokens: List<ULong>) {

    }
}
