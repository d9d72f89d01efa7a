/*
 * Registers the model's conversation-column observer with a given IM client's column-value updates
 * when invoked.
 */
package business.message

import imlib.IMClient

private class ConversationColumnsObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeConversationColumnValues(model.conversationColumnsObserver())
    }
}
