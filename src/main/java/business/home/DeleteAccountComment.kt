/*
 * Sends a delete request for one story comment with its work and parent ids, then passes the
 * result to the page model on the main dispatcher.
 */
package business.home

import business.meet.model.WorkStoryComment
import business.model.api.BaseAPI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

suspend fun deleteAccountComment(
    workId: String,
    targetCommentId: String,
    targetCommentParentId: String,
    comment: WorkStoryComment,
    items: MutableList<Any>,
    deleteCount: Ref.IntRef,
    model: MeetPageModel,
    onSuccess: (Int) -> Unit
) {
    val result = BaseAPI.path("v1/work_story_comment/delete")
        .addBody("work_id", workId)
        .addBody("comment_id", targetCommentId)
        .addBody("parent_id", targetCommentParentId)
        .requestAsSuccessResultSafe()
    // The model's handler gets the shared items list, delete counter and callback, so its changes
    // run on Main, not on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        model.deleteAccountComment(
            result,
            comment,
            items,
            deleteCount,
            onSuccess,
            targetCommentId
        )
    }
}
