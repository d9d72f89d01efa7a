package business.home

import business.account.model.singleton.AccountManager
import business.meet.model.WorkStoryComment
import business.model.api.BaseAPI
import business.model.api.RecommendApi
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.toast

class MeetPageModel {
    var polymerItems = mutableListOf<Any>()

    var hascommentTop = false
    var requesting = false


    private suspend fun commitComment(
        workId: String,
        parentId: String?,
        replyAccountId: String?,
        inputContent: String,
        replyAccountName: String?,
        items: MutableList<Any>,
        onFinished: (comment: WorkStoryComment?) -> Unit
    ) {
        var result: Result<WorkStoryComment>? = null
        var comment: WorkStoryComment? = null
        val builder = BaseAPI
            .path("v1/work_story_comment/add")
            .addBody("work_id", workId)
            .addBody("parent_id", parentId)
            .addBody("reply_account_id", replyAccountId)
            .addBody("content", inputContent)
            .addBody("content_type", "1")
        try {
            result = HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<WorkStoryComment>(data)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops. Any other failure is logged and
            // shown, and the method carries on with a null comment, so onFinished still runs with
            // null.
            if (e is CancellationException) {
                throw e
            }
            log(e)
            toast(e)
        }
        if (result != null) {
            // If the response carries no data, nothing is inserted and no success event is
            // reported.
            comment = result.data
            if (comment != null) {
                val workStoryCommentSend = comment
                val replyAccountName = replyAccountName
                val parentId = parentId
                val replyAccountId = replyAccountId
                val workId = workId
                val profile = AccountManager.profile
                // The author fields come from the current profile. vipType is 0 when there is no
                // vip card, and accountId is empty when there is no account.
                workStoryCommentSend.account = profile.account
                workStoryCommentSend.account?.ipRegion = workStoryCommentSend.ipRegion
                workStoryCommentSend.account?.vipType = profile.vipCard?.type ?: 0
                workStoryCommentSend.replyAccountId = replyAccountId
                workStoryCommentSend.parentId = parentId
                workStoryCommentSend.replayAccountName = replyAccountName
                workStoryCommentSend.accountId = workStoryCommentSend.account?.id ?: ""

                replyMeetSuccessEvent()

                RecommendApi.reportWorkStoryEventStats(workId, "comment")
            }
        }
        if (comment != null) {

            if (!comment.parentId.isNullOrEmpty()) {
                var parentComment: WorkStoryComment? = null
                if (items.isNotEmpty()) {
                    parentComment = items.firstOrNull { it is WorkStoryComment && it.id == comment.parentId } as? WorkStoryComment
                }
                if (parentComment != null) {
                    if (parentComment.children == null) {
                        parentComment.children = mutableListOf()
                    }
                    // a reply is only kept locally when all of the parent's replies are already loaded
                    var isChildrenFull = (parentComment.children?.size ?: 0) >= parentComment.childrenCount
                    if (isChildrenFull) {
                        parentComment.children?.add(comment)
                    }
                    // The count goes up even when the reply is not kept in children, so it keeps
                    // matching the total number of replies.
                    parentComment.childrenCount++
                    val parentIndex = items.indexOf(parentComment)
                    // If the parent is not in the list, is folded, or had replies not yet loaded,
                    // only the parent's fields change and the shown rows stay as they are.
                    if (parentIndex < 0 || !isChildrenFull || parentComment.fold) {
                        log("WorkStoryCommentContent", "parentComment not in showOutItems")
                    } else {
                        val firstChild = parentComment.children
                        if (firstChild != null) {
                            // replace the parent's shown replies with its full children list
                            val removeItems = mutableListOf<Any>()
                            // Every row whose parentId is this parent's id is removed, then the
                            // full children list is inserted right after the parent. For example,
                            // with the parent at index 2 and 3 children, the children fill indexes
                            // 3 to 5.
                            items.forEach {
                                if (it is WorkStoryComment && it.parentId == parentComment.id) {
                                    removeItems.add(it)
                                }
                            }
                            if (removeItems.isNotEmpty()) {
                                items.removeAll(removeItems)
                            }
                            val targetIndex = parentIndex + 1
                            if (targetIndex > items.size - 1) {
                                items.addAll(firstChild)
                            } else {
                                items.addAll(targetIndex, firstChild)
                            }
                        }
                    }
                }

            } else {
                // a new top-level comment goes right after the pinned comment and its replies
                var targetIndex = 0
                // For example, with a pinned comment at index 0 and 2 of its replies shown, the
                // new comment goes in at index 3.
                if (hascommentTop) {
                    targetIndex++
                    val top = items.firstOrNull() as? WorkStoryComment
                    if (top != null) {
                        items.forEach {
                            if (it is WorkStoryComment && it.parentId == top.id) {
                                targetIndex++
                            }
                        }
                    }
                }
                log("WorkStoryCommentContent", "insert new to targetIndex = $targetIndex")
                // If the list is shorter than the computed index, the comment is appended instead.
                if (targetIndex < items.size) {
                    items.add(targetIndex, comment)
                } else {
                    items.add(comment)
                }
            }
        }
        // The list swap, the callback and clearing requesting run together on Main, after both
        // success and failure.
        withContext(Dispatchers.Main) {
            polymerItems.clear()
            polymerItems.addAll(items)
            onFinished(comment)
            requesting = false
        }
    }

    private suspend fun deleteAccountComment(
        success: Boolean,
        comment: WorkStoryComment,
        items: MutableList<Any>,
        deleteCount: Ref.IntRef,
        onSuccess: (Int) -> Unit,
        targetCommentId: String
    ) {
        if (success) {
            // Deleting a level 1 comment removes it and all of its reply rows, and the count is
            // the number of rows removed. A reply is only marked deleted, both in the list and in
            // its parent's children.
            if (comment.level == 1) {
                val targetId = targetCommentId

                val removeItems =
                    items.filter { it is WorkStoryComment && (it.id == targetId || it.parentId == targetId) }
                deleteCount.element = removeItems.size
                items.removeAll(removeItems)
            } else {
                comment.delete = true
                (items.firstOrNull { it is WorkStoryComment && it.id == comment.id } as? WorkStoryComment)?.delete =
                    true
                (items.firstOrNull { it is WorkStoryComment && it.id == comment.parentId } as? WorkStoryComment)?.children?.firstOrNull { it is WorkStoryComment && it.id == comment.id }?.delete =
                    true
                deleteCount.element = 1
            }
            polymerItems.clear()
            polymerItems.addAll(items)
            onSuccess(deleteCount.element)

        }
        // This runs whether or not the delete succeeded.
        requesting = false
        onEvent(
            "comment_deleted",
            "评论被删除",
            baseEventParams {
                put("scene", "story")
            }
        )
    }
}
