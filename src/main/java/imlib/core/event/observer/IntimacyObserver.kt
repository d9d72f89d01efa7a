/*
 * Supplies empty handlers for received Intimacy lists and String removal token lists, for
 * selective overriding by subclasses.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Intimacy

open class IntimacyObserver : BufferedDispatcher.Observer<Intimacy, String>() {
    override suspend fun onReceived(items: List<Intimacy>) {

    }

    override suspend fun onRemoved(tokens: List<String>) {

    }
}
