/*
 * Jumps the pager to zero-based page 3 without animation, suspending meanwhile.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

suspend fun scrollContentToFourthPage(state: PagerState) {
    return state.scrollToPage(3)
}
