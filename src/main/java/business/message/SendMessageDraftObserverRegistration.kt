/*
 * Registers the model's send-message-draft observer with a given IM client each time it is
 * invoked.
 */
package business.message

import imlib.IMClient

private class SendMessageDraftObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeSendMessageDraft(model.sendMessageDraftObserver())
    }
}
