/*
 * Supplies empty handlers for received Notification lists and ULong removal token lists, meant for
 * selective overriding by subclasses.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Notification

open class NotificationObserver : BufferedDispatcher.Observer<Notification, ULong>() {
    override suspend fun onReceived(items: List<Notification>) {

    }

    override suspend fun onRemoved(tokens: List<ULong>) {

    }
}
