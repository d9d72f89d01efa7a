/*
 * Registers the model's friendship observer with a given IM client when invoked.
 */
package business.message

import imlib.IMClient

private class FriendshipObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeFriendships(model.friendshipObserver())
    }
}
