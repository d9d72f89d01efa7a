/*
 * Replaces the view model's items with the given list, increments the feed's comment count and its
 * display text, then passes the comment to onSuccess.
 */
package business.community.feeddetail

import business.community.model.FeedComment
import business.community.widget.getSimpleCount

fun commitCommentNotify(
    model: FeedDetailPage2ViewModel,
    items: List<Any>,
    onSuccess: (FeedComment) -> Unit,
    comment: FeedComment,
) {
    model.polymerItems.clear()
    model.polymerItems.addAll(items)
    model.feed.commentCount++
    model.viewCommentCount = getSimpleCount(model.feed.commentCount)
    onSuccess(comment)
}
