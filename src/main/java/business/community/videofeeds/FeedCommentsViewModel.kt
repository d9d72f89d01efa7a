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

class FeedCommentsViewModel : PolymerModel() {
    var isBottomSheetOut by mutableStateOf(false)
    var loadCommentPanel by mutableStateOf(false)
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
     * Returns the footer state for a comment row: 0 none, 1 a folded top-level comment with no
     * replies in the list, 2 all replies shown, 3 more than two shown with some left, 4 two or
     * fewer shown with more on the server. Only the last visible reply of a parent gets 2, 3 or 4.
     */
    fun checkComment(comment: FeedComment): Int {
        val list = polymerItems.toList().toMutableList()
        if (comment.level == 2) {
            val comment = list.firstOrNull { it is FeedComment && it.id == comment.id } as? FeedComment ?: return 0
            val parent = list.firstOrNull { it is FeedComment && it.id == comment.parentId } as? FeedComment ?: return 0
            val childrenListItems = list.filterIsInstance<FeedComment>().filter { it.parentId == parent.id }
            val lastComment = childrenListItems.lastOrNull ()
            if (lastComment?.id == comment.id) {//父评论的last child
                // Example: childrenCount 10 with 2 replies shown gives 4; with 3 or 5 shown the
                // next checks give 3.
                if (parent.childrenCount > childrenListItems.size && childrenListItems.size <= 2) {//parent.children 不足三条
                    return 4//加载更多
                }
                // Folding back is offered only when the shown replies match both the embedded
                // children list and childrenCount, e.g. 3, 3 and 3.
                if (childrenListItems.size == (parent?.children?.size ?: 0) && childrenListItems.size == parent.childrenCount) {
                    return 2//收起回复
                }
                if (childrenListItems.size > 2 && childrenListItems.size < parent.childrenCount) {
                    return 3
                }
            }
        } else if (comment.level == 1 && comment.fold) {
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

        // requesting is shared by every mutating call here, so only one comment request runs at a
        // time and taps made meanwhile are dropped, not queued.
        if (requesting) {
            return
        }
        requesting = true
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiFeeds.feedsComment().foldComments(comment.id)
            if (response.isSuccess()) {
                val removeIds = mutableListOf<String>()
                val foldItem = list.firstOrNull { it is FeedComment && it.id == comment.id } as? FeedComment ?: return@launch
                // Replies are matched by the parentId kept in properties, and the folded comment's
                // own row is removed along with them.
                val removeList = list.filter { it is FeedComment && it.level == 2 && it.properties[ConstantsKey.parentId] == comment.id }//直接移除
                removeIds.add(foldItem.id)
                removeList.forEach {
                    (it as? FeedComment)?.let {
                        removeIds.add(it.id)
                    }
                }

                // The shared list is replaced only on Main; the IO part works on the local copy.
                withContext(Dispatchers.Main) {
                    if (!list.removeAll { it is FeedComment && removeIds.contains(it.id) }) {//收起评论
                        return@withContext
                    }
                    // foldSuccess always receives 1.
                    foldSuccess.invoke(1)
                    list?.let {
                        polymerItems.clear()
                        polymerItems.addAll(it)
                    }
                    requesting = false
                }
            } else {
                requesting = false
                withContext(Dispatchers.Main) {
                    LoginProcessor.doOnFailure(response.error)
                }
            }
        }
    }

    /**
     * 展开更多
     */
    fun exposeLoadMore(comment: FeedComment) {
        val tempList = polymerItems.toList().toMutableList()
        val feedId = currentFeed.id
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
            // Replies are paged with skip = loadMoreSkip, which grows by 3 after each success,
            // e.g. 0, then 3, then 6.
            val response = ApiFeeds.feedsComment().comments(
                type = FeedCommentSearchType.feedcomment,
                level = 2, stateOrId = expendItem.id,
                feedId = feedId, skip = expendItem.loadMoreSkip
            )

            if (response.isSuccess()) {
                //加载的数据追加后面
                val itemList = response.data?.map { fComment ->
                    FeedComment(fComment)
                } ?: mutableListOf()

                //先找到lastItem
                val lastItem: FeedComment? = tempList.filterIsInstance<FeedComment>().filter { it.parentId == expendItem?.id }.lastOrNull()
                // New replies go right after the last shown reply of the same parent; when none is
                // shown, indexOfFirst gives -1 and they are appended to the end of the whole list.
                val index = tempList.indexOfFirst { it is FeedComment && it.id == lastItem?.id }
                if (index in 0..tempList.lastIndex) {
                    tempList.addAll(index + 1, itemList)//插入指定位置
                } else {
                    tempList.addAll(itemList)//直接增加到最后
                }


                val listC = tempList
                withContext(Dispatchers.Main) {
                    val iItem = listC?.firstOrNull { it is FeedComment && it.id == expendItem?.id } as? FeedComment ?: return@withContext

                    polymerItems.clear()
                    //更新当前操作的
                    val updatedExpandItem = listC?.firstOrNull { it is FeedComment && it.id == expendItem.id } as? FeedComment

                    updatedExpandItem?.let {
                        // toList copies only the list, so this changes the same FeedComment object
                        // that is already displayed, not a separate copy.
                        updatedExpandItem.loadMoreSkip += 3
                        // Example: a page returning 2 items sets loadMoreCount to 2.
                        updatedExpandItem.loadMoreCount = response.data?.size ?: 0//当次更新的数据  不足3个 则表示以加载完所有children
                    }
                    listC?.let {
                        polymerItems.addAll(listC)
                    }
                }
                requesting = false
                log("FeedCommentContent", "exposeLoadMore requesting = false  success ")
            } else {
                log("FeedCommentContent", "exposeLoadMore requesting = false  fail ")
                requesting = false
                withContext(Dispatchers.Main) {
                    LoginProcessor.doOnFailure(response.error)
                }
            }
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
        // Replying to a top-level comment sends only its id as parentId; replying to a reply sends
        // that reply's parent id plus the target's accountId and name. With no replyComment the
        // level is null, so all three values end up empty and the post is a top-level comment.
        if (replyComment?.level == 1) {
            parentId = replyComment?.id ?: ""
            accountId = ""
            reviewName = ""
        } else {
            parentId = replyComment?.parentId ?: ""
            accountId = replyComment?.accountId ?: ""
            reviewName = if (accountId.isEmpty()) "" else replyComment?.account?.name ?: ""
        }

        val list = polymerItems.toList().toMutableList()
        val newItems = mutableListOf<Any>()
        viewModelScope.launch(Dispatchers.IO) {
            var addedComment: FeedComment? = null
            val response = ApiFeeds.feedsComment().commit(id, FeedCommentCreate(content = inputContent, parentId, accountId, reviewName))
            if (response.isSuccess()) {
                val data = response.data
                val feedComment = data?.let {
                    FeedComment(it)
                } ?: return@launch
                addedComment = feedComment
                feedComment.let {
                    //插入刚发布的评论
                    if (it.level == 2) {//回复
                        // The new reply is placed after the last row whose parentId equals
                        // replyComment's id; with no such row it goes to the end of the list.
                        val replyCommentId = replyComment?.id ?: return@launch

                        //放最后一个
                        val childrenListItems = list.filterIsInstance<FeedComment>().filter { it.parentId == replyCommentId }
                        //增加
                        val firstCommentId = feedComment.parentId//先标记一级评论已加载过
                        val index = list.indexOfFirst { it is FeedComment && it.id == firstCommentId }
                        if (index != -1) {
                            // Marking the top-level comment as loaded makes a later reply deletion
                            // recount from the list instead of only decrementing.
                            list[index] = (list[index] as FeedComment).apply {
                                loaded = true
                                commentCount += 1
                            }
                        }

                        val lastItem: FeedComment? = childrenListItems.lastOrNull()
                        val lastIndex = list.indexOfFirst { it is FeedComment && it.id == lastItem?.id }

                        if (lastIndex in 0..list.lastIndex) {
                            list.add(lastIndex + 1, feedComment!!)//插入指定位置
                        } else {
                            list.add(feedComment!!)//直接增加到最后
                        }
                        newItems.clear()
                        newItems.addAll(list)
                    } else {
                        // A new top-level comment is inserted below the first row rather than
                        // above it.
                        if (list.isNotEmpty()) {
                            list.add(1, feedComment!!)
                        } else {
                            list.add(feedComment!!)
                        }

                        newItems.clear()
                        newItems.addAll(list)
                    }
                    commentsCount += 1//更新评论总数
                }
                withContext(Dispatchers.Main) {
                    polymerItems.clear()
                    polymerItems.addAll(newItems)
                    // addedComment is always set before this point, since a missing response body
                    // returns earlier.
                    onFinished(addedComment!!)
                    requesting = false
                }
            } else {
                log("FeedCommentContent", "commitComment fail ${ response.error}")
                withContext(Dispatchers.Main) {
                    requesting = false
                    LoginProcessor.doOnFailure(response.error)
                }
            }
        }
    }

    fun topAccountComment(comment: FeedComment, top: Boolean) {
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
            val response = if (top) {
                ApiFeeds.feedsComment().topAccountComment(commentId)
            } else {
                // The unpin call carries no comment id.
                ApiFeeds.feedsComment().cancelAccountComment()
            }
            if (response.isSuccess()) {
                withContext(Dispatchers.Main) {
                    log("topAccountComment", "top $top topped $commentId")
                    //find comment
                    val oldComment = list.filterIsInstance<FeedComment>().firstOrNull { it.id == commentId }
                    oldComment?.let {
                        list.remove(oldComment)
                    }
                    if (top) {
                        // The passed-in comment object is reinserted, not the instance found in
                        // the list.
                        comment.topped = top
                        //追加到第三位
                        if (list.size >= 3) {
                            list.add(2, comment)
                        } else {
                            list.add(comment)
                        }
                    }
                    polymerItems.clear()
                    polymerItems.addAll(list)
                    requesting = false
                }
            } else {
                requesting = false
                withContext(Dispatchers.Main) {
                    LoginProcessor.doOnFailure(response.error)
                }
            }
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

        val parentId = comment?.parentId ?: ""
        if (requesting) {
            return
        }
        requesting = true
        val list = polymerItems.toList().toMutableList()
        var deleteCountTotal = 0

        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiFeeds.feedsComment().deleteAccountComment(commentId, deleteCommentReason)
            if (response.isSuccess()) {
                withContext(Dispatchers.Main) {
                    // The count reported to onSuccess is the deleted comment plus, for a top-level
                    // comment, every reply currently in the list, e.g. 1 + 4 = 5.
                    deleteCountTotal = 1//默认删除一个
                    if (comment?.level == 1) {
                        //删除主评论，则它下面的所有子评论都列紧着一块一并删去
                        deleteCountTotal += list.filterIsInstance<FeedComment>().filter { it.parentId == commentId }.size
                        list.removeAll { it is FeedComment && it.id == commentId || it is FeedComment && it.parentId == commentId }
                    } else {
                        val oldComment = list.firstOrNull { it is FeedComment && it.id == commentId } as? FeedComment
                        //直接删除
                        list.remove(oldComment)
                        //先找父评论
                        val parentComment = list.firstOrNull { it is FeedComment && it.id == parentId } as? FeedComment ?: return@withContext
                        parentComment?.let {
                            // A parent that was never loaded only has its count decremented; a
                            // loaded one takes its count from the replies still in the list.
                            if (parentComment.loaded == false) {//未加载
                                parentComment.commentCount = (it.commentCount ?: 0) - 1
                            } else {//已加载，则刷新UI，因为视频播放较多主评论，用户可能对折叠的评论不做操作
                                val replies = list.filterIsInstance<FeedComment>().filter { it.parentId == parentId }
                                //有几条， 则children中同步删除几条
                                it.commentCount = replies.size ?: 0
                                val removeItems = mutableListOf<FeedComment>()
                                replies?.forEachIndexed { index, fComment ->
                                    if (index < 3 && index < ((it.children?.size) ?: 0)) {
                                        it.children[index] = fComment
                                    } else {
                                        //index >= it.children.size
                                        val exsitItem = it.children.find { it.id == parentId }
                                        exsitItem?.let {
                                            removeItems.add(it)
                                        }
                                    }
                                }
                                if (removeItems.isNotEmpty()) {//移除大于三条的数据
                                    it.children.removeAll { removeItems.contains(it) }
                                }
                                it.loaded = true//children 已加载的
                            }
                        }
                    }
                    onSuccess.invoke(deleteCountTotal)//更新评论数

                    polymerItems.clear()
                    polymerItems.addAll(list)
                    requesting = false
                }
            } else {
                requesting = false
                withContext(Dispatchers.Main) {
                    LoginProcessor.doOnFailure(response.error, RawString("operate failed"))
                }
            }
        }
    }

    fun createMenus(comment: FeedComment, isTop: Boolean): List<StringResource> {
        // This compares the feed owner, not the comment author, with the signed-in account.
        val isCommenter = currentFeed?.account?.id == AccountManager.accountId//评论的主人
        val isMe = comment.accountId == AccountManager.accountId//当前评论的所有权

        // A missing login response or privilege block counts as no delete right.
        val administration = AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment ?: false

        val list = mutableListOf<StringResource>()
        list.add(Res.string.copy)//everyone
        // Menu order is copy, reply, report, delete; a user's own comments get only copy and
        // delete.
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
