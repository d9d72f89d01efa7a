/*
 * Animates the given pager to index 1, its second page, suspending meanwhile.
 */
package business.community.relation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSecondPage(mainPagerState: PagerState) {
    mainPagerState.animateScrollToPage(1)
}
