/*
 * Jumps the pager straight to the given page, with no animation.
 */
package business.meet

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToHistoryIndex(pagerState: PagerState, targetIndex: Int) {
    pagerState.scrollToPage(targetIndex)
}
