/*
 * Suspends until the pager jumps straight to page 0, without animation.
 */
package business.emoji

import androidx.compose.foundation.pager.PagerState

internal class DefaultEmojiTabScroll(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(0)
    }
}
