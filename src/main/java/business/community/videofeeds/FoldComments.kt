/*
 * Folds the reply thread that the given comment belongs to, in the displayed list. It finds the
 * parent: the comment itself at level 1, otherwise the item whose id equals its parentId. It keeps
 * only that parent's first two replies and marks the parent folded. The work then finishes in
 * applyFoldComments on the main thread.
 */
package business.community.videofeeds

import business.community.model.FeedComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedCommentsViewModel.foldComments(
    showOutItems: MutableList<Any>,
    comment: FeedComment,
    foldSuccess: (Int) -> Unit,
) {
    val targetComment = showOutItems.find { it is FeedComment && it.id == comment.id } as? FeedComment
    if (targetComment == null) {
        withContext(Dispatchers.Main) { requesting = false }
        return
    }
    val parent =
        if (targetComment.level == 1) {
            targetComment
        } else {
            showOutItems.find { it is FeedComment && it.id == targetComment.parentId } as? FeedComment
        }
    val children = parent?.children
    // Folding stops if there is no parent, no children, or the parent is already folded, but
    // requesting is still reset on the main thread.
    if (parent == null || children.isNullOrEmpty() || parent.fold) {
        withContext(Dispatchers.Main) { requesting = false }
        return
    }

    val parentComments = showOutItems.filter { item -> item is FeedComment && item.parentId == parent.id }
    // Only the first two replies stay visible once folded
    val removeItems = if (parentComments.size > 2) {
        // With five replies, subList(2, 5) removes the third to fifth and leaves two visible.
        parentComments.subList(2, parentComments.size)
    } else {
        emptyList()
    }
    showOutItems.removeAll(removeItems)
    parent.fold = true

    withContext(Dispatchers.Main) {
        // The full reply list is passed on, including the removed replies, so the parent's
        // children keep every reply.
        applyFoldComments(showOutItems, parent, foldSuccess, parentComments)
    }
}
