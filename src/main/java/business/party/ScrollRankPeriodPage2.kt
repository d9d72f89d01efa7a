/*
 * Suspends until the pager has jumped, unanimated, to page index.
 */
package business.party

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.scrollRankPeriodPage(index: Int) {
    scrollToPage(index)
}
