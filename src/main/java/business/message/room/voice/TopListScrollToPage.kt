/*
 * Jumps the top list pager to the given page without animation.
 */
package business.message.room.voice

import androidx.compose.foundation.pager.PagerState

suspend fun topListScrollToPage(pagerState: PagerState, index: Int) {
    pagerState.scrollToPage(index)
}
