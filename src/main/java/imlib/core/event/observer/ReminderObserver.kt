/*
 * Supplies empty handlers for received Reminder lists and Reminder.Token removal lists, so
 * subclasses override only what they need.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Reminder

open class ReminderObserver : BufferedDispatcher.Observer<Reminder, Reminder.Token>() {
    override suspend fun onReceived(items: List<Reminder>) {

    }

    override suspend fun onRemoved(tokens: List<Reminder.Token>) {

    }
}
