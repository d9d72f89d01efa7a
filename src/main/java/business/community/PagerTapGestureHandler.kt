/*
 * Scrolls a four-page feed pager's current list back to its top on double tap, with one
 * FeedsViewModel per page. Compose runs invoke in a pointer input scope, where detectTapGestures
 * passes each double tap to handleTap. handleTap reads the pager's current page and launches a
 * coroutine in pagerScope that jumps that page's list to item 0.
 */
package business.community

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerTapGestureHandler(
    private val pagerState: PagerState,
    private val pagerScope: CoroutineScope,
    private val friendModel: FeedsViewModel,
    private val recommendModel: FeedsViewModel,
    private val newModel: FeedsViewModel,
    private val latestModel: FeedsViewModel,
) : PointerInputEventHandler {

    // A double tap scrolls the list of the current page back to the top.
    override suspend fun PointerInputScope.invoke() = detectTapGestures(
        onDoubleTap = ::handleTap
    )

    private fun handleTap(offset: Offset) {
        // Pages 0, 1 and 2 go to the friend, recommend and new models. Any other index, such as 3,
        // goes to latestModel.
        when (pagerState.currentPage) {
            // scrollToItem suspends, so the tap callback launches it rather than calling it
            // directly.
            0 -> pagerScope.launch {
                friendModel.listState.scrollToItem(0)
            }
            1 -> pagerScope.launch {
                recommendModel.listState.scrollToItem(0)
            }
            2 -> pagerScope.launch {
                newModel.listState.scrollToItem(0)
            }
            else -> pagerScope.launch {
                latestModel.listState.scrollToItem(0)
            }
        }
    }
}
