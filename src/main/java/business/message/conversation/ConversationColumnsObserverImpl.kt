/*
 * Forwards each column-values update from the IM library straight to the page model, which does
 * all the handling; this observer keeps no state.
 */
package business.message.conversation

import imlib.core.event.observer.ConversationColumnValuesObserver
import imlib.model.bean.ConversationColumnValues

class ConversationColumnsObserverImpl(private val model: ConversationIMPageModel) :
    ConversationColumnValuesObserver {
    override suspend fun emit(values: ConversationColumnValues) {
        model.onConversationColumnValuesChanged(values)
    }
}
