package business.home

import business.meet.model.WorkStoryComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes to endFoldRequest when the comment is no longer in the shown list; the list is left
 * unchanged.
 */
suspend fun foldComments(showOutItems: MutableList<Any>, comment: WorkStoryComment, model: MeetPageModel, foldSuccess: (readId: Int) -> Unit) {
    val commentTemp = showOutItems.filterIsInstance<WorkStoryComment>().firstOrNull { t -> t.id == comment.id }
    if (null == commentTemp) {
        withContext(Dispatchers.Main) {
            endFoldRequest(model)
        }
    } else {
        var commentWeNeedFold: WorkStoryComment? = null
        // A level 1 comment folds itself; a deeper reply folds its parent, looked up among the
        // shown items.
        commentWeNeedFold = if (commentTemp.level == 1) {
            commentTemp
        } else {
            showOutItems.filterIsInstance<WorkStoryComment>().firstOrNull { t -> t.id == commentTemp.parentId }
        }
        // Passes to endFoldRequestOnMain if there is no parent, no child replies, or it is already
        // folded; nothing is removed.
        if (null == commentWeNeedFold || null == commentWeNeedFold.children || commentWeNeedFold.children?.isEmpty() == true || commentWeNeedFold.fold) {
            withContext(Dispatchers.Main) {
                endFoldRequestOnMain(model)
            }
        } else {
            val filters = showOutItems.filterIsInstance<WorkStoryComment>().filter { t -> t.parentId == commentWeNeedFold.id }
            // Only the first two replies stay visible once folded
            val commentRemoveLsTemp = if (filters.size > 2) filters.subList(2, filters.size) else listOf()
            // Five shown replies remove three. The list and the fold flag change before the switch
            // to Main.
            showOutItems.removeAll(commentRemoveLsTemp)
            commentWeNeedFold.fold = true
            withContext(Dispatchers.Main) {
                // filters still holds every reply, including those just removed.
                foldCommentsOnMain(model, showOutItems, commentWeNeedFold, foldSuccess, filters)
            }
        }
    }
}
