/*
 * Jumps the pager straight to index 1, the second page, without animation.
 */
package business.redpack

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.scrollToPage(1)
}
