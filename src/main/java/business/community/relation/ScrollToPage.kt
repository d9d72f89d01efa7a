/*
 * Animates the pager to the given page and suspends until that scroll finishes.
 */
package business.community.relation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
