package business.party

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the top rank category pager to the given [index] (no animation).
 */
suspend fun PagerState.scrollRankCategoryToPage(index: Int) {
    // Immediate jump; the index is passed through without a range check.
    scrollToPage(index)
}
