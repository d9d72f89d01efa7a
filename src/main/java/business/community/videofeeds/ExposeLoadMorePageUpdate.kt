/*
 * Commits a fetched page by storing the merged children, the next token and the load-more flag on
 * the parent, then publishes showOutItems as polymerItems and clears requesting.
 */
package business.community.videofeeds

import business.community.model.FeedComment
import platform.util.log

internal fun FeedCommentsViewModel.applyPageUpdate(
    parentComment: FeedComment,
    addChildren: MutableList<FeedComment>,
    nextPageToken: String,
    canLoadMore: Boolean,
    showOutItems: MutableList<Any>
) {
    parentComment.fold = false
    // This empties the old list object. addChildren is a separate copy, so it keeps its items.
    parentComment.children?.clear()
    parentComment.children = addChildren
    parentComment.nextPageToken = nextPageToken
    parentComment.hasMore = canLoadMore
    // childrenCount only grows. For example, a count of 3 with 5 children loaded becomes 5.
    if (parentComment.childrenCount < addChildren.size) {
        log("FeedCommentContent", "resize parentComment.childrenCount = ${addChildren.size}, old is ${parentComment.childrenCount}")
        parentComment.childrenCount = addChildren.size
    }

    polymerItems.clear()
    polymerItems.addAll(showOutItems)
    (polymerItems.find { a -> a is FeedComment && a.id == parentComment.id } as FeedComment?)?.fold = false
    requesting = false
}
