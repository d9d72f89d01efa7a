/*
 * Jumps the pager instantly, without animation, to a page; needs a coroutine.
 */
package business.family

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPeriodPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
