/*
 * Stores the model's conversation extras into the conversation database under its conversation id,
 * passing null extras when no conversation exists.
 */
package business.message.conversation.member

import imlib.IMClient

class AutoRefreshInspirationUpdater(
    private val model: MemberIMPageModel
) {

    operator fun invoke(client: IMClient) {
        client.config.conversationDB.updateExtrasById(model.conversationId, model.conversation?.extras)
    }
}
