/*
 * Moves the pager straight to the given page index, with no scroll animation.
 */
package business.me

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerToPage(
    pagerState: PagerState,
    index: Int
) {
    pagerState.scrollToPage(index)
}
