/*
 * Keeps the chat list pinned to its last item while the bottom panel or keyboard is open: after a
 * 140 ms wait it tries up to five scrolls, 200 ms apart.
 */
package business.message.conversation.member

import androidx.compose.ui.unit.Dp
import business.common.widget.BottomPanelLayoutState
import kotlinx.coroutines.delay
import library.databox.TokenDataBoxState

internal suspend fun autoScrollToLast(
    model: MemberIMPageModel,
    state: BottomPanelLayoutState,
    triple: Triple<Boolean, String, Dp>
) {
    if (!triple.first) return
    model.shouldAutoScrollToLast = true
    delay(140L)
    for (i in 0 until 5) {
        val panelShow = state.isPanelShowing
        val keyboardShow = state.isImeShowing
        if (!panelShow && !keyboardShow && !(model.showInspirationRecommend && keyboardShow)) {
            break
        }
        // An empty list gives -1, so no scroll is attempted.
        val lastIndex = model.listState.layoutInfo.totalItemsCount - 1
        if (lastIndex >= 0) {
            try {
                model.listState.scrollToItem(lastIndex)
            } catch (_: IllegalStateException) {
                // Fall back to the data box state when the list cannot scroll yet
                model.dataBoxState.scrollToItem(lastIndex)
            }
        }
        // There is no wait after the fifth try, so the delays add up to at most 140 + 4×200 = 940
        // ms.
        if (i < 4) {
            delay(200L)
        }
    }
}
