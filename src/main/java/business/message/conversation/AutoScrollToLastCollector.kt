/*
 * Scrolls the conversation to its newest item when the flow from AutoScrollToLastJob says
 * auto-scroll is due. The pair holds the data size, which makes each new message emit again, and
 * the go-ahead flag.
 */
package business.message.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class AutoScrollToLastCollector(
    private val model: ConversationIMPageModel,
) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        // Empty data has lastIndex -1, so the emptiness check keeps a negative index out of
        // scrollToItem.
        if (value.second && model.data.isNotEmpty()) {
            if (!model.useImmediateListScroll) {
                // When immediate list scroll is off, only dataBoxState scrolls and any exception
                // is swallowed.
                try {
                    model.dataBoxState.scrollToItem(model.data.lastIndex)
                } catch (e: Exception) {
                }
            } else {
                try {
                    model.listState.scrollToItem(model.data.lastIndex)
                } catch (e: Exception) {
                    // Fall back to the data box when the list scroll fails
                    model.dataBoxState.scrollToItem(model.data.lastIndex)
                }
            }
        }
    }
}
