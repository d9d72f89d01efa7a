/*
 * Subscribes to a given IM client's status changes and hands them to StatusChangeHandler, which
 * writes them to the model.
 */
package business.message

import imlib.IMClient

private class StatusObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeStatus(StatusChangeHandler(model)::invoke)
    }
}
