package business.home.widget

import business.community.model.Feed
import business.home.HomePageModel

internal fun SoulMatchFeedsUpdate(filter: List<Feed>?, showFeeds: HomePageModel) {
    // Cleared first, so a null or empty filter leaves the list empty.
    showFeedsList(showFeeds).clear()
    if (filter.isNullOrEmpty().not()) {
        showFeedsList(showFeeds).addAll(filter.orEmpty())
    }
}
