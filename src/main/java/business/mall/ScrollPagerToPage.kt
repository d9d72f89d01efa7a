/*
 * Animates the pager to the given page instead of jumping there.
 */
package business.mall

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToPage(
    pagerState: PagerState,
    pageIndex: Int
) {
    pagerState.animateScrollToPage(pageIndex)
}
