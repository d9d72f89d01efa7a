/*
 * Gives no-op handlers for batches of received RoomNotification items and of ULong removal tokens,
 * for subclasses to override selectively.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.RoomNotification

open class RoomNotificationObserver : BufferedDispatcher.Observer<RoomNotification, ULong>() {
    override suspend fun onReceived(items: List<RoomNotification>) {

    }

    override suspend fun onRemoved(tokens: List<ULong>) {

    }
}
