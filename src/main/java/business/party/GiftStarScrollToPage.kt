package business.party

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the gift-star exhibition pager to an exact [page] with animation.
 */
suspend fun PagerState.scrollGiftStarToPage(page: Int) {
    // Animated, unlike the sub-tab and category pagers, which jump directly.
    animateScrollToPage(page)
}
