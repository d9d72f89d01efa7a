/*
 * Suspends while the pager animates its scroll to the given page index.
 */
package business.me

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
