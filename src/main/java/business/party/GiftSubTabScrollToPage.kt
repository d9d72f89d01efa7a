package business.party

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the gift sub-tab pager to the given [index] (no animation).
 */
suspend fun PagerState.scrollGiftSubTabToPage(index: Int) {
    // Jumps without animation, so tab changes land on the index immediately.
    scrollToPage(index)
}
