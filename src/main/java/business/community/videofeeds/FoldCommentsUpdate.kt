/*
 * Copies the trimmed list into polymerItems and marks the parent folded there. It resets the
 * parent's children, clears requesting, and reports the parent's index.
 */
package business.community.videofeeds

import business.community.model.FeedComment

internal fun FeedCommentsViewModel.applyFoldComments(
    showOutItems: MutableList<Any>,
    parentComment: FeedComment,
    foldSuccess: (Int) -> Unit,
    childrenInItems: List<Any>?,
) {
    polymerItems.clear()
    polymerItems.addAll(showOutItems)
    val parentInPolymer = polymerItems.find { it is FeedComment && it.id == parentComment.id } as? FeedComment
    parentInPolymer?.let { parent ->
        parent.fold = true
        @Suppress("UNCHECKED_CAST")
        val childList = childrenInItems as? List<FeedComment>
        // A null or non-list childrenInItems leaves the existing children as they are.
        if (childList != null) {
            parent.children?.clear()
            parent.children = childList.toMutableList()
        }
    }
    requesting = false
    val index = showOutItems.indexOf(parentComment)
    // If parentComment is missing, indexOf returns -1 and foldSuccess is not called.
    if (index >= 0) {
        foldSuccess(index)
    }
}
