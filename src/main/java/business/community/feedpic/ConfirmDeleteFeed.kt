/*
 * Opens the delete-feed dialog; its callback hands a status-1 copy of the feed back to the
 * feedBigPicPage caller.
 */
package business.community.feedpic

import business.community.widget.showDeleteFeedDialog
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.StringResource
import platform.popWithResult

fun confirmDeleteFeed(
    menus: List<StringResource>,
    model: FeedBigPicViewModel,
    scope: CoroutineScope
) {
    // A missing account id is passed as an empty string.
    showDeleteFeedDialog(menus, model.feedId, model.feed.accountId.orEmpty(), scope, { dialog ->
        val feed = model.feed.copy().apply {
            status = 1
        }
        popWithResult("feedBigPicPage", feed)
    })
}
