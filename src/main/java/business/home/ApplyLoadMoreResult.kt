/*
 * Stores a loaded page of child comments on an unfolded parent, then rebuilds the model's item
 * list and clears the requesting flag, like the folded case but also updating paging state.
 */
package business.home

import business.meet.model.WorkStoryComment
import platform.util.log

fun applyLoadMoreResult(
    parentComment: WorkStoryComment,
    filteredChildren: ArrayList<WorkStoryComment>,
    nextPageToken: String,
    pageMore: Boolean,
    model: MeetPageModel,
    showOutItems: List<Any>
) {
    parentComment.fold = false
    (parentComment.children as? MutableList)?.clear()
    parentComment.children = filteredChildren
    parentComment.nextPageToken = nextPageToken
    parentComment.hasMore = pageMore
    // childrenCount only grows here: a count of 3 with 5 loaded children becomes 5, while a count
    // of 8 with 5 loaded stays 8.
    if (parentComment.childrenCount < filteredChildren.size) {
        log("WorkStoryCommentContent", "resize parentComment.childrenCount = ${filteredChildren.size}, old is ${parentComment.childrenCount}")
        parentComment.childrenCount = filteredChildren.size
    }
    model.polymerItems.clear()
    model.polymerItems.addAll(showOutItems)
    model.polymerItems.firstOrNull { item -> item is WorkStoryComment && item.id == parentComment.id }
        ?.let { newestParentComment ->
            newestParentComment.apply {
                this as WorkStoryComment
                fold = false
            }
        }
    model.requesting = false
}
