/*
 * Replaces the model's feed list with the given feeds. Null or empty input leaves the list empty.
 */
package business.home.widget

import business.community.model.Feed
import business.home.HomePageModel

internal fun SoulMatchFeedsUpdate(filter: List<Feed>?, showFeeds: HomePageModel) {
    showFeeds.showFeeds.clear()
    if (filter.isNullOrEmpty().not()) {
        showFeeds.showFeeds.addAll(filter.orEmpty())
    }
}
