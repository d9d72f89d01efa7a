/*
 * Publishes showOutItems as polymerItems without fetching, unfolds the parent and clears
 * requesting.
 */
package business.community.videofeeds

import business.community.model.FeedComment

internal fun FeedCommentsViewModel.applyChildUpdate(
    parentComment: FeedComment,
    showOutItems: MutableList<Any>
) {
    parentComment.fold = false
    polymerItems.clear()
    polymerItems.addAll(showOutItems)
    (polymerItems.find { a -> a is FeedComment && a.id == parentComment.id } as FeedComment?)?.fold = false
    requesting = false
}
