/*
 * Pins or unpins a comment on the server, with status 2 meaning pinned and 1 not pinned. On the
 * main dispatcher it mirrors a successful change in the local comments list and copies that list
 * into model.polymerItems. Pinning also unpins every other comment and moves the target and its
 * replies to the front. requesting is reset whether or not the request succeeded.
 */
package business.home

import business.meet.model.WorkStoryComment
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.moveItem
import library.extension.requestAsSuccessResultSafe

class MeetPageModelTopAccountComment1(private val accountId: String, private val targetCommentId: String, private val top: Boolean, private val comments: MutableList<Any>, private val model: MeetPageModel): suspend () -> Unit {
    override suspend operator fun invoke() {
        val request = BaseAPI.path("v1/account_comment/top")
            .addBody("account_id", accountId)
            .addBody("comment_id", targetCommentId)
            .addBody("status", if (top) 2 else 1)
        val success = request.requestAsSuccessResultSafe(true)
        withContext(Dispatchers.Main) {
            //选中成功，就将指定评论置顶
            if (success) {
                (comments.firstOrNull { it is WorkStoryComment && it.id == targetCommentId } as? WorkStoryComment)?.apply {
                    // This runs only for the first WorkStoryComment with the target id. If none
                    // matches, nothing is reordered, but the list is still copied into
                    // polymerItems.
                    status = if (top) 2 else 1
                    //如果置顶之前，已经有一个置顶了，就把之前一个的置顶状态去掉
                    if (top) {
                        val topPosition = comments.indexOf(this)
                        if (topPosition >= 0) {
                            comments.forEachIndexed { index, any ->
                                if (index != topPosition && any is WorkStoryComment) {
                                    if (any.status == 2) {
                                        any.status = 1
                                    }
                                }
                            }
                        }
                        //同时将这个评论置顶，以及置顶的评论下的回复，顶到第一个评论下
                        if (topPosition > 0) {
                            // This is reached only when the target is not already first. Replies
                            // are the comments whose parentId is the target; they are removed and
                            // reinserted from index 1. So [A, B, T, r] becomes [T, r, A, B] once T
                            // has been moved to the front.
                            comments.moveItem(topPosition, 0)
                            val topCommentReplys = comments.filter { it is WorkStoryComment && it.parentId == targetCommentId }
                            if (topCommentReplys.isNotEmpty()) {
                                comments.removeAll(topCommentReplys)
                                comments.addAll(1, topCommentReplys)
                            }
                        }
                    }
                }
                model.polymerItems.clear()
                model.polymerItems.addAll(comments)
                model.hascommentTop = top
            }
            model.requesting = false
        }
    }
}
