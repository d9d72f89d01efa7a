/*
 * Jumps the pager to zero-based page 2 without animation, suspending meanwhile.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

suspend fun scrollContentToThirdPage(state: PagerState) {
    return state.scrollToPage(2)
}
