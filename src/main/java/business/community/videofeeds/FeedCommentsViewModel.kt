/*
 * Backs a feed's comment panel by holding its UI state as Compose state and running each comment
 * action (fold, expand, post, pin, delete) in the background. Every action first copies
 * polymerItems on the calling thread, so background work uses a fixed copy rather than the live
 * list. The shared requesting flag lets only one action run at a time. It is set before launch and
 * cleared later, mostly by the delegated job. checkComment and createMenus are pure reads that
 * decide what footer and menu a comment shows.
 */
package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.reply
import and.composeapp.generated.resources.report

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.community.model.FeedComment
import business.model.bean.AccountDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.polymer.PolymerModel

import org.jetbrains.compose.resources.StringResource

import platform.util.log
import kotlin.jvm.internal.Ref

class FeedCommentsViewModel : PolymerModel() {
    var isBottomSheetOut by mutableStateOf(false)
    var loadCommentPanel by mutableStateOf(false)
    /**
     * Busy flag shared by all actions: any action called while it is true returns without doing
     * anything.
     */
    var requesting by mutableStateOf(false)
    var commentsCount by mutableStateOf(0)

    var hascommentTop by mutableStateOf(false)
    var currentFeed: Feed by mutableStateOf(Feed())
    var commentAccountMap = mutableMapOf<String, AccountDetail>()

    var panelKeyboardAction by mutableStateOf<Int>(0)

    var replyCommentName by mutableStateOf<String>("")//回复对象的名字

    var inputText by mutableStateOf<String>("")

    var replyComment: FeedComment? = null// 回复对象

    /**
     * Picks a footer code for a comment from the current list. Only the last shown reply of a
     * parent or a folded top-level comment can get a non-zero code. Example: with
     * parent.childrenCount 5, two shown replies give 4 and three give 3. Five shown replies give
     * 2, but only if parent.children also has five.
     */
    fun checkComment(comment: FeedComment): Int {
        val list = polymerItems.toList().toMutableList()
        if (comment.level == 2) {
            val comment = list.firstOrNull { it is FeedComment && it.id == comment.id } as? FeedComment ?: return 0
            val parent = list.firstOrNull { it is FeedComment && it.id == comment.parentId } as? FeedComment ?: return 0
            // Counts replies by what is actually in the list, not by parent.children, so folded or
            // unloaded replies are excluded.
            val childrenListItems = list.filterIsInstance<FeedComment>().filter { it.parentId == parent.id }
            val lastComment = childrenListItems.lastOrNull ()
            if (lastComment?.id == comment.id) {//父评论的last child
                // The size limit of 2 makes the first partial page return 4, while later partial
                // pages fall through to 3.
                if (parent.childrenCount > childrenListItems.size && childrenListItems.size <= 2) {//parent.children 不足三条
                    return 4//加载更多
                }
                if (childrenListItems.size == (parent?.children?.size ?: 0) && childrenListItems.size == parent.childrenCount) {
                    return 2//收起回复
                }
                if (childrenListItems.size > 2 && childrenListItems.size < parent.childrenCount) {
                    return 3
                }
            }
        } else if (comment.level == 1 && comment.fold) {
            // A folded top-level comment gets 1 only if it has children but none of them is
            // currently in the list.
            if (!comment.children.isNullOrEmpty()) {
                val childrenListItems = list.filterIsInstance<FeedComment>().filter { it.parentId == comment.id }
                if (childrenListItems.isEmpty()) {//已折叠
                    return 1
                }
            }
        }
        return 0
    }

    /**
     * 收起评论
     */
    fun foldComments(comment: FeedComment, foldSuccess: (Int) -> Unit) {
        val list = polymerItems.toList().toMutableList()

        // The snapshot is taken before the busy check, so a rejected call costs only a copy.
        if (requesting) {
            return
        }
        requesting = true
        viewModelScope.launch(Dispatchers.IO) {
            // FoldComments.kt folds the list and clears requesting on Main.
            foldComments(list, comment, foldSuccess)
        }
    }

    /**
     * 展开更多
     */
    fun exposeLoadMore(comment: FeedComment) {
        val tempList = polymerItems.toList().toMutableList()
        val feedId = currentFeed.id
        // The comment must still be in the list. Replies expand through their parent, and if
        // neither is found, the method returns before requesting is touched.
        val cItem = tempList.firstOrNull { it is FeedComment && it.id == comment.id } as? FeedComment ?: return
        //找到要展开的那条
        val expendItem = if (cItem.level == 1) {
            cItem
        } else {
            (tempList.firstOrNull { it is FeedComment && it.id == cItem.parentId } as? FeedComment) ?: return
        }
        if (requesting) {
            log("FeedCommentContent", "exposeLoadMore requesting = true, pass")
            return
        }
        requesting = true
        viewModelScope.launch(Dispatchers.IO) {
            // ExposeLoadMore.kt re-shows loaded replies or fetches the next page, then clears requesting.
            exposeLoadMore(expendItem, feedId, tempList)
        }
    }

    fun commitComment(
        inputContent: String,
        onFinished: (FeedComment) -> Unit
    ) {
        val id = currentFeed.id
        if (id.isEmpty()) {
            return
        }
        if (requesting) {
            return
        }
        requesting = true

        val accountId: String//回复对象的accountId
        val reviewName: String//回复对象的名字
        val parentId: String//回复对象所在主评论的id
        // Replying to a top-level comment nests under it with no named target. Replying to a reply
        // nests under that reply's parent and names its author. With replyComment null, all three
        // values are empty, which makes a new top-level comment.
        if (replyComment?.level == 1) {
            parentId = replyComment?.id ?: ""
            accountId = ""
            reviewName = ""
        } else {
            parentId = replyComment?.parentId ?: ""
            accountId = replyComment?.accountId ?: ""
            // The name is only sent when there is an account to address, so the two values stay
            // consistent.
            reviewName = if (accountId.isEmpty()) "" else replyComment?.account?.name ?: ""
        }

        val list = polymerItems.toList().toMutableList()
        val newItems = mutableListOf<Any>()
        viewModelScope.launch(Dispatchers.IO) {
            // CommitCommentJob posts the comment and inserts it into the shown list on Main.
            CommitCommentJob(id, parentId, accountId, inputContent, emptyList(), this@FeedCommentsViewModel, reviewName, list, onFinished).run()
            // Unlike the other actions, this one clears the flag itself on Main once the job
            // returns.
            withContext(Dispatchers.Main) { requesting = false }
        }
    }

    fun topAccountComment(comment: FeedComment, top: Boolean) {
        // Requires the feed's owner id and the comment id. Either being empty ends the call before
        // the busy flag is set.
        val accountId = currentFeed?.account?.id ?: ""
        if (accountId.isEmpty()) {
            return
        }

        val commentId = comment?.id ?: ""
        if (commentId.isEmpty()) {
            return
        }
        if (requesting) {
            return
        }
        requesting = true
        val list = polymerItems.toMutableList()
        viewModelScope.launch(Dispatchers.IO) {
            // TopAccountComment.kt pins or unpins it, reorders the list and clears requesting.
            topAccountComment(commentId, top, list)
        }
    }

    fun deleteAccountComment(comment: FeedComment, deleteCommentReason: StringResource?, onSuccess: (Int) -> Unit) {
        val feedId = currentFeed!!.id
        if (feedId.isEmpty()) {
            return
        }
        val commentId = comment?.id ?: ""
        if (commentId.isEmpty()) {
            return
        }

        // Top-level comments have no parentId, so this is empty for them and identifies the thread
        // for replies.
        val parentId = comment?.parentId ?: ""
        if (requesting) {
            return
        }
        requesting = true
        val list = polymerItems.toList().toMutableList()
        var deleteCountTotal = 0

        viewModelScope.launch(Dispatchers.IO) {
            // DeleteAccountCommentJob deletes it (as admin with a reason), updates the list and clears requesting.
            DeleteAccountCommentJob(deleteCommentReason, feedId, commentId, parentId, comment, list, Ref.IntRef(), this@FeedCommentsViewModel, onSuccess).run()
        }
    }

    /**
     * Builds the long-press menu in display order. Example: the feed owner viewing someone else's
     * comment gets copy, reply, report and delete. A user on their own comment gets copy and
     * delete.
     */
    fun createMenus(comment: FeedComment, isTop: Boolean): List<StringResource> {
        // Compares the feed's author, not the comment's, with the logged-in account.
        val isCommenter = currentFeed?.account?.id == AccountManager.accountId//评论的主人
        val isMe = comment.accountId == AccountManager.accountId//当前评论的所有权

        // With no login response, or no privilege set, this is treated as not an administrator.
        val administration = AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment ?: false

        val list = mutableListOf<StringResource>()
        list.add(Res.string.copy)//everyone
        if (!isMe) {//不支持回复自己的评论
            list.add(Res.string.reply)//everyone
            list.add(Res.string.report)//everyone
        }
        //删除 评论的主人 或者 评论的所有者 或者 管理员
        if (isCommenter || isMe || administration) {
            list.add(Res.string.common_delete)
        }
        return list
    }
}
