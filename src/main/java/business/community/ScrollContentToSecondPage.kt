/*
 * Jumps the pager to zero-based page 1 without animation, suspending meanwhile.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

suspend fun scrollContentToSecondPage(state: PagerState) {
    return state.scrollToPage(1)
}
