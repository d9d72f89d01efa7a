/*
 * Animates the pager to page index, suspending until the animation finishes.
 */
package business.gift

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollGiftPagerToPage(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
