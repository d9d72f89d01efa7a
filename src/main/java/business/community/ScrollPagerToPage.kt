/*
 * Suspends while the pager animates to the given page.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerToPage(
    pagerState: PagerState,
    page: Int,
) {
    pagerState.animateScrollToPage(page)
}
