/*
 * Unfolds a parent comment, swaps the model's item list for the given items and clears the
 * requesting flag.
 */
package business.home

import business.meet.model.WorkStoryComment

fun applyFoldedComment(
    parentComment: WorkStoryComment,
    model: MeetPageModel,
    showOutItems: List<Any>
) {
    parentComment.fold = false
    model.polymerItems.clear()
    model.polymerItems.addAll(showOutItems)
    // Items are matched by id, since the new list may hold another object for the same comment.
    model.polymerItems.firstOrNull { item -> item is WorkStoryComment && item.id == parentComment.id }
        ?.let { newestParentComment ->
            newestParentComment.apply {
                this as WorkStoryComment
                fold = false
            }
        }
    model.requesting = false
}
