/*
 * Applies a refreshed window of visible conversations to the model. In debug mode it first traces
 * each card's change against its old entry. When replace is set, it drops entries missing from the
 * window. Then it merges the window and re-enables pull-to-refresh.
 */
package business.message

import imlib.model.bean.Conversation

import platform.debugMode

internal class VisibleConversationWindowUpdate(
    private val visibleConversations: List<Conversation>,
    private val replace: Boolean,
    private val model: MessagePageModel
) {
    suspend operator fun invoke() {
        if (debugMode) {
            visibleConversations.forEach { next ->
                val previous = model.data.firstOrNull { item -> item.id == next.id }
                model.traceUnreadCardChange("list_30s_refresh", previous, next)
            }
        }

        if (replace) {
            val ids = visibleConversations.map { it.id }.toSet()
            // Example: with data ids {1,2,3} and window ids {2,4}, only 2 is left before
            // onConversationReceived sees the window.
            model.data.removeAll { item -> !ids.contains(item.id) }
        }
        model.onConversationReceived(visibleConversations)
        model.dataBoxState.pullToRefreshEnabled = true
    }
}
