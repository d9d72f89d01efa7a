/*
 * Jumps the pager straight to the given page, without animating.
 */
package business.emoji

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToRoomTab(
    pagerState: PagerState,
    page: Int
) {
    pagerState.scrollToPage(page)
}
