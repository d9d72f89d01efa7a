/*
 * Checks whether a feed exists on the IO dispatcher, then either opens its detail page or shows a
 * toast saying it does not exist.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.feed_not_exist
import business.community.feeddetail.FeedDetailPage2
import business.community.model.Feed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate
import platform.util.toast

suspend fun ensureFeedDetailNavigation(
    feedId: String
) {
    val ok = withContext(Dispatchers.IO) {
        mediatorFeedExists(feedId)
    }

    // If the check gives neither true nor false, both branches are skipped and nothing is shown.
    if (ok == true) {
        navigate(
            FeedDetailPage2(
                Feed().apply { id = feedId },
            )
        )
    } else if (ok == false) {
        toast(Res.string.feed_not_exist)
    }
}
