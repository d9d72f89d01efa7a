/*
 * Animates a pager to the given page index, suspending while it scrolls.
 */
package business.community.relation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTabIndex(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
