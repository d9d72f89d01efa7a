/*
 * Jumps the pager to page 0 without animation, suspending until done.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

suspend fun scrollContentToFirstPage(state: PagerState) {
    return state.scrollToPage(0)
}
