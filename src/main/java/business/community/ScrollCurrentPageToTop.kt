/*
 * Scrolls the list of whichever feed tab the content pager shows back to its first item, with zero
 * offset.
 */
package business.community

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollCurrentPageToTop(
    contentPagerState: PagerState,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
) {
    // Pages 0 to 2 map to friend, recommend and new. Any other index falls to latest.
    val listState = when (contentPagerState.currentPage) {
        0 -> modelFriend.listState
        1 -> modelRecommend.listState
        2 -> modelNew.listState
        else -> modelLatest.listState
    }
    listState.scrollToItem(0, 0)
}
