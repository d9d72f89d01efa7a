/*
 * Runs while the calling coroutine lives, turning data size and list scroll state into pairs for
 * AutoScrollToLastCollector.
 */
package business.message.conversation

import androidx.compose.runtime.snapshotFlow

internal class AutoScrollToLastJob(
    private val model: ConversationIMPageModel,
) {
    suspend fun run() {
        snapshotFlow {
            model.data.size to (!model.listState.isScrollInProgress && model.shouldAutoScrollToLast && model.listState.canScrollForward)
        }.collect(AutoScrollToLastCollector(model))
    }
}
