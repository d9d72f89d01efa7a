/*
 * Writes the model's current conversation extras, or null when no conversation is loaded, into the
 * conversation database by id.
 */
package business.message.conversation.member

import imlib.IMClient

class AutoCloseInspirationUpdater(
    private val model: MemberIMPageModel
) {

    operator fun invoke(client: IMClient) {
        client.config.conversationDB.updateExtrasById(model.conversationId, model.conversation?.extras)
    }
}
