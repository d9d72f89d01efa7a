/*
 * Subscribes the model's friendship observer to the IM client's friendship updates.
 */
package business.message.conversation.member

import imlib.IMClient

class ObserveFriendshipsAction(
    private val model: MemberIMPageModel
) {

    suspend operator fun invoke(client: IMClient) {
        client.observeFriendships(model.friendshipObserver())
    }
}
