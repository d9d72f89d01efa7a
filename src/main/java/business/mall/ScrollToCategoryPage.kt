/*
 * Jumps the pager, without animation, to the page that MallPage maps the category index onto.
 */
package business.mall

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToCategoryPage(pagerState: PagerState, categoryIndex: Int) {
    pagerState.scrollToPage(MallPage.pagerIndexOfCategory(categoryIndex))
}
