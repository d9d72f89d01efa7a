/*
 * Jumps the pager straight to a fixed page index, without animation.
 */
package business.message.room.voice

import androidx.compose.foundation.pager.PagerState

class PagerScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) {
    suspend fun execute() {
        pagerState.scrollToPage(index)
    }
}
