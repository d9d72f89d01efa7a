/*
 * Jumps the data box to the last item each time AutoScrollWatchJob's flag turns true; that flag
 * already requires non-empty data.
 */
package business.message.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class AutoScrollWatchCollector(
    private val model: ConversationIMPageModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            model.dataBoxState.scrollToItem(model.data.lastIndex)
        }
    }
}
