/*
 * Gives no-op handlers for received Friendship batches and for batches of Friendship.Token
 * removals, leaving subclasses to override either one.
 */
package imlib.core.event.observer

import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.model.bean.Friendship

open class FriendshipObserver : BufferedDispatcher.Observer<Friendship, Friendship.Token>() {
    override suspend fun onReceived(items: List<Friendship>) {

    }

    override suspend fun onRemoved(tokens: List<Friendship.Token>) {

    }
}
