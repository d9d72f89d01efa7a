/*
 * Registers the model's conversation observer with a given IM client when invoked.
 */
package business.message

import imlib.IMClient

private class ConversationObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeConversations(model.conversationObserver())
    }
}
