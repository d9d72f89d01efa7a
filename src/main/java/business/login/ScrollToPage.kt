/*
 * Exposes PagerState's animated page scroll as scrollToTab, which suspends until the animation
 * ends.
 */
package business.login

import androidx.compose.foundation.pager.PagerState

suspend inline fun PagerState.scrollToTab(index: Int) {
    animateScrollToPage(index)
}
