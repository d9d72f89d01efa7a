/*
 * Adapts the page model to the observer interface by passing every emitted MessageColumnValues
 * unchanged to onMessageColumnValuesChanged.
 */
package business.message.conversation

import imlib.core.event.observer.MessageColumnValuesObserver
import imlib.model.bean.MessageColumnValues

internal class ConversationMessageColumnsObserver(
    private val model: ConversationIMPageModel
) : MessageColumnValuesObserver {
    override suspend fun emit(value: MessageColumnValues) {
        model.onMessageColumnValuesChanged(value)
    }
}
