/*
 * Moves a pager to the given page immediately, without animation.
 */
package business.party

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.scrollRankPeriodPage(index: Int) {
    scrollToPage(index)
}
