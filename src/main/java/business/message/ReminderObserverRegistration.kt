/*
 * Registers the model's reminder observer with a given IM client when invoked.
 */
package business.message

import imlib.IMClient

private class ReminderObserverRegistration(
    private val model: MessagePageModel
) {
    suspend operator fun invoke(client: IMClient) {
        client.observeReminders(model.reminderObserver())
    }
}
