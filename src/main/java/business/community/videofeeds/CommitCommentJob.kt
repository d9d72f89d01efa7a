/*
 * Posts a new comment or reply to the server, then fills the returned comment with the current
 * user's profile and local reply details. It places the comment into the shared `items` list: a
 * reply goes into its parent's `children` and, when the parent is shown, the parent's reply rows
 * are rebuilt; a top-level comment goes at the head, after any pinned comment. On the main
 * dispatcher it then copies `items` into `model.polymerItems` and passes the comment to
 * `onFinished`.
 */
package business.community.videofeeds

import business.account.model.singleton.AccountManager
import business.community.model.FeedComment
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.log

class CommitCommentJob(
    private val feedId: String,
    private val parentId: String,
    private val replyAccountId: String,
    private val inputContent: String,
    private val atIds: List<String>,
    private val model: FeedCommentsViewModel,
    private val replyAccountName: String,
    private val items: MutableList<Any>,
    private val onFinished: (FeedComment) -> Unit
) {
    suspend fun run() {
        // When the model has no reply target, an empty string is sent as the reply id.
        val replyId = model.replyComment?.id ?: ""
        val resultObject = CommunityApi.commitComment(
            feedId,
            parentId,
            replyAccountId,
            1,
            inputContent,
            atIds,
            null,
            replyId
        )
        // A null response or null data ends the job here, so `items`, `polymerItems` and
        // `onFinished` are left untouched.
        val result = resultObject?.data ?: return
        // The server result is filled with the current profile's account, VIP type (0 when there
        // is no card) and the local reply fields.
        val profile = AccountManager.profile
        result.account = profile.account
        result.account?.ipRegion = result.ipRegion
        result.account?.vipType = profile.vipCard?.type ?: 0
        result.replyAccountId = replyAccountId
        result.parentId = parentId
        result.replayAccountName = replyAccountName
        result.accountId = result.account?.id ?: ""
        val element = result
        if (!element.parentId.isNullOrEmpty()) {
            val parentComment = items.firstOrNull {
                it is FeedComment && it.id == element.parentId
            } as? FeedComment
            if (parentComment != null) {
                var saveToList = false
                if (parentComment.children == null) {
                    parentComment.children = ArrayList()
                }
                val commentList = parentComment.children
                // The reply is stored only when every known child is already loaded. For example,
                // 3 loaded of 3 stores it and the count becomes 4, while 2 loaded of 5 skips it
                // and the count becomes 6.
                if ((commentList?.size ?: 0) >= parentComment.childrenCount) {
                    commentList?.add(element)
                    saveToList = true
                }
                parentComment.childrenCount = parentComment.childrenCount + 1
                val index = items.indexOf(parentComment)
                // A parent that is missing from the list, folded, or whose reply was not stored
                // keeps its rows unchanged.
                if (index < 0 || !saveToList || parentComment.fold) {
                    log("FeedCommentContent", "parentComment not in showOutItems")
                } else {
                    commentList?.let {
                        // All of the parent's reply rows are removed and the whole `children` list
                        // is re-added after the parent, so the new reply appears without
                        // duplicating old rows.
                        val toRemoveItems =
                            items.filter { it is FeedComment && it.parentId == parentComment.id }
                        if (toRemoveItems.isNotEmpty()) {
                            items.removeAll(toRemoveItems)
                        }
                        // When the parent is the last row, the children are appended at the end.
                        if (index + 1 > items.size - 1) {
                            items.addAll(it)
                        } else {
                            items.addAll(index + 1, it)
                        }
                    }
                }
            }
        } else {
            if (model.commentsCount == 0) element.isFirst = true
            var targetIndex = 0
            // With a pinned comment at index 0 that has 2 reply rows, the new comment goes to
            // index 3.
            if (model.hascommentTop) {
                // Insert after the pinned top comment and its replies
                targetIndex = 1
                val topComment = items.getOrNull(0) as? FeedComment
                if (topComment != null) {
                    targetIndex =
                        1 + items.count { it is FeedComment && it.parentId == topComment.id }
                }
            }
            log("FeedCommentContent", "insert new to targetIndex = $targetIndex")
            if (targetIndex < items.size) {
                items.add(targetIndex, element)
            } else {
                items.add(element)
            }
        }
        // `items` is changed on the calling dispatcher, but `polymerItems` is only replaced and
        // `onFinished` only called on the main dispatcher.
        withContext(Dispatchers.Main) {
            model.polymerItems.clear()
            model.polymerItems.addAll(items)
            onFinished(element)
        }
    }
}
