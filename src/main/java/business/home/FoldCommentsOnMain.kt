/*
 * Applies a fold on the calling thread. It replaces model.polymerItems with a snapshot of
 * showOutItems. It marks the comment matching the parent's id as folded and gives it
 * childrenInItems as its children. It then clears requesting. foldSuccess is called with the
 * parent's index only if the parent is still in showOutItems.
 */
package business.home

import business.meet.model.WorkStoryComment

internal fun foldCommentsOnMain(
    model: MeetPageModel,
    showOutItems: MutableList<Any>,
    parentComment: WorkStoryComment,
    foldSuccess: (Int) -> Unit,
    childrenInItems: List<WorkStoryComment>
) {
    model.polymerItems.clear()
    model.polymerItems.addAll(showOutItems)
    model.polymerItems
        .filterIsInstance<WorkStoryComment>()
        .firstOrNull { c -> c.id == parentComment.id }
        ?.let {
            it.fold = true
            (it.children as? MutableList)?.clear()
            it.children = childrenInItems.toMutableList()
        }
    model.requesting = false
    val index = showOutItems.indexOf(parentComment)
    if (index >= 0) {
        foldSuccess(index)
    }
}
