/*
 * Relays friendship events from the IM library to the page model, passing received friendships and
 * removed tokens on unchanged.
 */
package business.message.conversation.member

import imlib.core.event.observer.FriendshipObserver
import imlib.model.bean.Friendship

internal class MemberFriendshipObserver(
    private val model: MemberIMPageModel
) : FriendshipObserver() {
    override suspend fun onReceived(items: List<Friendship>) {
        model.onFriendshipReceived(items)
    }

    override suspend fun onRemoved(items: List<Friendship.Token>) {
        model.onFriendshipRemoved(items)
    }
}
