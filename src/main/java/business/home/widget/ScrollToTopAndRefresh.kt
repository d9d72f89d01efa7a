/*
 * Scrolls the feed for the current community page to its first item, waits briefly, then starts
 * that feed's refresh.
 */
package business.home.widget

import business.community.FeedsViewModel
import business.home.HomePageModel
import kotlinx.coroutines.delay
import library.databox.startRefreshing

internal suspend fun scrollToTopAndRefresh(
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
    currentCommunityPage: HomePageModel
) {
    val page = currentCommunityPage.currentCommunityPage
    // Pages 0 to 2 pick their own feed; any other value, including a negative one, falls to
    // modelLatest.
    val targetModel = when (page) {
        0 -> modelFriend
        1 -> modelRecommend
        2 -> modelNew
        else -> modelLatest
    }
    targetModel.listState.scrollToItem(0)
    // Give the scroll a moment to settle before refreshing.
    delay(300)
    targetModel.startRefreshing()
}
