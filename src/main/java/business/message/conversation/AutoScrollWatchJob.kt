/*
 * Feeds AutoScrollWatchCollector a single flag, so it emits only when the flag flips, unlike
 * AutoScrollToLastJob, whose pair also changes with size.
 */
package business.message.conversation

import androidx.compose.runtime.snapshotFlow

internal class AutoScrollWatchJob(
    private val model: ConversationIMPageModel,
) {
    suspend fun run() {
        snapshotFlow {
            model.listState.let {
                model.data.isNotEmpty() && !it.isScrollInProgress && it.canScrollForward && model.shouldAutoScrollToLast
            }
        }.collect(AutoScrollWatchCollector(model))
    }
}
