/*
 * Jumps the pager straight to index 0, the first page, without animation.
 */
package business.redpack

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToFirstPage(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
