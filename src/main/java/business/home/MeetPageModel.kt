/*
 * Holds the state behind a vertical feed of work stories and the comment panel opened on one
 * story, mostly as Compose state that the UI reads and writes. Feed paging reads and updates
 * `loadState`: forward loads use `nextPageToken` and history loads use `prePageToken`, and each
 * result is handed back on the main dispatcher. Comment actions check and set the shared
 * `requesting` flag, snapshot `polymerItems` into a working list and launch an IO coroutine. The
 * helpers shown here edit that list, copy it back into `polymerItems` and clear `requesting`. Page
 * flips, likes, comments and deletions also send analytics events, and one flip record is kept per
 * day in key-value storage.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.home_meet_unrecommend_use
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.common.LoadPageState
import business.home.meetComment.LikeCounter
import business.meet.model.MeetCheckedCollectDataBean
import business.meet.model.MeetCheckedCollectDataBeanItem
import business.meet.model.WorkStoryComment
import business.meet.model.WorkStoryItem
import business.meet.validAccountStatus
import business.model.api.RecommendApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.report.AppealAccountPage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.polymer.PolymerModel
import org.jetbrains.compose.resources.StringResource
import platform.navigate
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.onEvent
import platform.util.readString
import platform.util.thinkingTrackDataParam
import platform.util.timeInfo
import platform.util.toast
import platform.util.writeString
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result

class MeetPageModel : PolymerModel() {

    /**
     * 当前页：作品
     */
    var currentPage = 0

    /**
     * The comment being replied to. `commitComment` reads it to choose the parent: a level-1
     * target becomes the parent itself, and any deeper target hands over its own `parentId`, so
     * replies never nest below level 2.
     */
    var replyComment: WorkStoryComment? = null

    var initCachedWorkStoryId: String = ""
    var pkAccount = mutableStateListOf<AccountDetail>()

    val meetList = mutableStateListOf<WorkStoryItem>()
    /**
     * Paging state shared by `innerRequest` (hasMore, outViewLimit, hasMorePreview, page size and
     * both tokens) and reset by `startRefresh`.
     */
    val loadState by mutableStateOf(LoadPageState(hasMore = true))

    var reportIds = hashSetOf<String>()

    // 底部flow是否触发
    var loadData by mutableStateOf(false)

    // 是否允许辅助触发往上
    var enableAutoLoadHistory by mutableStateOf(false)

    var viewMorePrice by mutableStateOf(0)

    // 下拉刷新已触发
    var refreshing by mutableStateOf(false)

    var inputText by mutableStateOf("")

    var lastVerticalPage by mutableStateOf(0)

    /**
     * 当前session，完成播放本地缓存
     */
    var completedReportIds = hashSetOf<String>()

    // 操作需要同步
    var requesting by mutableStateOf(false)

    val likeCounter = LikeCounter()
    val videoPausedByUser = hashMapOf<Int, Boolean>() // 录下视频用户手动暂停的item index

    var toPersonMainPage by mutableStateOf(false)

    /**
     * lastDragPage >= 0 时，认为是手动滑动
     */
    var lastDragPage: Int = -1
    var lastAutoSlidePage: Int = -1

    // 评论面板
    var commentsWorkStoryItem by mutableStateOf(WorkStoryItem())
    var replyCommentName by mutableStateOf("")
    var isBottomSheetOut by mutableStateOf(false)

    /**
     * Whether the current story's slideshow plays: on when the meet pager settles on a page, off
     * when the meet tab leaves (MeetContentPage).
     */
    var slideshowPlaying by mutableStateOf(true)
        private set

    /**
     * The public setter for `slideshowPlaying`, since its own setter is private.
     */
    fun setSlideshowPlayingStatus(playing: Boolean) {
        slideshowPlaying = playing
    }
    var loadWorkStoryCommentPanel by mutableStateOf(false)
    var commentsCount by mutableStateOf(0)
    var hascommentTop by mutableStateOf(false)

    var panelKeyboardAction by mutableStateOf(0)

    /**
     * 上报已浏览的账号
     */
    fun reportViewedAccount(reportedViewWorkId: String) {
        // Taken on the caller's thread before the IO launch. It is the id of the last story's
        // account, sent as an empty string when the list is empty or that account is null.
        val let = meetList.lastOrNull()?.account?.id
        val outViewLimit = loadState.outViewLimit
        viewModelScope.launch(Dispatchers.IO) {
            reportViewedAccount(let.orEmpty(), reportedViewWorkId, outViewLimit)
        }
    }

    /**
     * 请求作品
     *
     * @param isHistory 是否加载历史
     */
    fun reqMeets(isHistory: Boolean = false, successCallback: ((Int) -> Unit)? = null) {
        log("HomePageModel", "reqMeets: isHistory=$isHistory hasMore = ${loadState.hasMore}, outViewLimit = ${loadState.outViewLimit}, hasMorePreview = ${loadState.hasMorePreview}")
        viewModelScope.launch(Dispatchers.IO) {
            innerRequest(isHistory, successCallback)
        }
    }

    /**
     * A forward load stops when there is nothing more or the view limit is reached, and it clears
     * `loadData` so the bottom trigger can fire again. A history load only checks
     * `hasMorePreview`. The raw result is then passed to the overload that takes it, on the main
     * dispatcher.
     */
    suspend fun innerRequest(isHistory: Boolean, successCallback: ((Int) -> Unit)?) {
        if (!isHistory) {
            if (!loadState.hasMore || loadState.outViewLimit) {
                loadData = false
                return
            }
        } else {
            if (!loadState.hasMorePreview) return
        }

        // Marks the page state as loading (1) before the network call starts.
        loadState.loadState = 1

        val result = if (isHistory) {
            RecommendApi.recommendWorkStoryListHistory(loadState.pageSize, loadState.prePageToken)
        } else {
            RecommendApi.recommendWorkStoryList(loadState.pageSize, loadState.nextPageToken)
        }
        // 切换到主线程处理请求结果
        withContext(Dispatchers.Main) {
            innerRequest(result, this@MeetPageModel, isHistory, successCallback)
        }
    }

    /**
     * 刷新
     */
    fun startRefresh() {
        // Auto history loading is turned off first and the tokens are reset, so the load raised by
        // `loadData` starts again from the first page.
        enableAutoLoadHistory = false
        loadState.reset()
        loadData = true
        refreshing = true
    }

    /**
     * 排除该账号，并提示
     */
    fun blockAndRemove(accountDetail: AccountDetail) {
        toast(Res.string.home_meet_unrecommend_use)
        // Only the first story whose account id matches is removed; later stories from the same
        // account stay. The copy is written back with clear plus addAll, and nothing changes when
        // there is no match.
        val tempList = meetList.toMutableList()
        val size = tempList.size
        var index = -1
        for (i in 0 until size) {
            if (tempList[i].account?.id == accountDetail.id) {
                index = i
                break
            }
        }
        if (index != -1) {
            tempList.removeAt(index)
            meetList.clear()
            meetList.addAll(tempList)
        }
    }

    /**
     * 垂直翻页结束
     */
    fun onVerticalPageScrollFinished(index: Int) {
        log("HomePageModel", "onVerticalPageScrollFinished::index=$index::inputText=$inputText")
        // The account is read now, before the coroutine runs, so a later change to `meetList`
        // cannot change which account is used.
        val currentAccount = meetList.getOrNull(index)?.account
        inputText = "　"
        viewModelScope.launch {
            verticalPageScrollFinished(index, currentAccount)
        }
    }

    /**
     * 横向翻页结束，这个是打点统计
     */
    fun onHorizontalPageScrollFinished(
        verticalPageIndex: Int, currentPage: Int, pageCount: Int
    ) {
        // Stays empty unless the page moved forward by exactly one. For example, with lastDragPage
        // 2 and currentPage 3 it becomes the manual type. A one-page move backward is only logged.
        // If both start pages are set, the auto check runs second and wins. An empty type sends no
        // event.
        var slideType = ""

        val currentAccount = meetList.getOrNull(verticalPageIndex)?.account

        viewModelScope.launch {
            if (lastDragPage >= 0 && lastDragPage < pageCount) {
                val drag = currentPage - lastDragPage
                if (drag == 1) {
                    // 手动右滑
                    log("MeetContentPage", "手动右滑")
                    slideType = "手动翻页"
                } else if ((lastDragPage - currentPage) == 1) {
                    // 手动左滑
                    log("MeetContentPage", "手动左滑")
                }
                lastDragPage = -1
            }

            if (lastAutoSlidePage >= 0 && lastAutoSlidePage < pageCount) {
                val auto = currentPage - lastAutoSlidePage
                if (auto == 1) {
                    // 自动右滑
                    slideType = "自动翻页"
                }
                lastAutoSlidePage = -1
            }

            var checkedBean: MeetCheckedCollectDataBean? = null
            // If the stored record fails to parse, `checkedBean` stays null and is treated as no
            // record, so the event is sent.
            val tVariable = readString("KV_MEET_COLLECT_DATA_CHECKED")
            if (!tVariable.isNullOrEmpty()) {
                try {
                    checkedBean = jsonUtil.decodeFromString<MeetCheckedCollectDataBean>(tVariable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val let = currentAccount
            if (slideType.isNotEmpty() && let != null) {
                val now = timeInfo(currentTimeMillis())
                val checkedDay = timeInfo(checkedBean?.day ?: 0L)
                val checkedIndexs = checkedBean?.map?.get(let.id)?.checkedIndexs
                // The event is skipped only when the stored record is from today and already lists
                // `currentPage` for this account. The result is at most one event per account,
                // page index and day.
                if (!now.isSameDay(checkedDay) || checkedBean == null || checkedIndexs == null || (!checkedIndexs.contains(
                        currentPage
                    ))
                ) {
                    // 本地没有同Day + 相同Account + 相同PageIndex，则向上报数据（即当天一次）
                    // 本地无数据的，直接报
                    val self = AccountManager.account
                    val host = if (self.gender == 1) "男" else "女"
                    val guest = if (let.gender == 1) "男" else "女"
                    onEvent(
                        "meet_right_flip",
                        "PPT右翻",
                        baseEventParams {
                            put("flip_type", slideType)
                            put("gender_target_gender", "${host}_$guest")
                        }.toMap(),
                    )

                    val today = timeInfo(currentTimeMillis())
                    val be = timeInfo(checkedBean?.day ?: 0L)
                    // A record from an earlier day is dropped and the map starts empty, so each
                    // day begins fresh. The new record is stamped with the current time.
                    val count = (if (today.isSameDay(be)) checkedBean?.map else null) ?: hashMapOf()

                    val index2Count = count[let.id]
                    val itemCheckIndexs = index2Count?.checkedIndexs ?: emptyList()
                    val currentTimeMillis = currentTimeMillis()

                    // Copies every other account's entry as is and replaces this account's entry
                    // with its earlier page indexes plus `currentPage`.
                    val checkedMap = mutableMapOf<String, MeetCheckedCollectDataBeanItem>().apply {
                        putAll(count)
                        put(
                            let.id, MeetCheckedCollectDataBeanItem(
                                let.id,
                                true,
                                itemCheckIndexs.toMutableList().apply { add(currentPage) }
                            )
                        )
                    }

                    val bean = MeetCheckedCollectDataBean(
                        day = currentTimeMillis,
                        map = checkedMap
                    )

                    var tString: String? = null
                    try {
                        tString = jsonUtil.encodeToString(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The record is only written when encoding succeeded, so a failed encode
                    // leaves the old value in place.
                    tString?.let {
                        writeString("KV_MEET_COLLECT_DATA_CHECKED", it)
                    }
                }
            }
        }
    }

    /**
     * 赞，先校验点赞次数
     */
    fun like(workId: String, preRequsting: () -> Unit, onSuccessed: (Boolean, Boolean) -> Unit) {
        // Any other request in progress drops this call. When the counter rejects the like, a
        // toast is shown and `requesting` is cleared at once. When it passes, the flag stays set
        // while `likeAndReport` runs.
        if (requesting) return
        requesting = true

        if (likeCounter.checkLikeAccount(workId)) {
            preRequsting()
            viewModelScope.launch(Dispatchers.IO) {
                likeAndReport(workId, onSuccessed)
            }
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                likeBlockToast()
            }
            requesting = false
        }
    }

    /**
     * 完成播放，曝光，申请好友
     */
    fun reportEventStats(accountId: String, eventType: Int) {
        // Completion events (type 1) are skipped for accounts already in `completedReportIds`.
        // This method never adds to that set. Unknown event types return without a request.
        if (eventType == 1 && completedReportIds.contains(accountId)) {
            return
        }

        val eventStr = when (eventType) {
            1 -> "complete_play"
            2 -> "home_page_viewed"
            3 -> "friend_apply"
            else -> return
        }

        viewModelScope.launch(Dispatchers.IO) {
            reportEventStats(accountId, eventStr)
        }
    }

    /**
     * 检查该评论是否可以展开或者加载全部/查看更多回复
     *
     * @return Int:  0 非上述情况均不需要展开和加载； 1 可展开全部回复；
     * 2 已展开全部回复；
     * 3 已展开部分回复(超过2条），点击“查看更多回复”; 4 已展开部分回复(不超过2条），“查看更多回复”
     */
    fun checkComment(comment: WorkStoryComment): Int {
        // Works on a snapshot of the shown list. For a reply, only the last shown child of its
        // parent gets a non-zero code. The checks run in order: with 2 of 5 replies shown it
        // returns 4, with 3 of 5 it returns 3, and when the shown count equals both the parent's
        // `children` size and `childrenCount` it returns 2.
        val temp = polymerItems.toList().toMutableList()
        if (comment.level == 2) {
            // 二级评论，并且是一级评论内子集列表中的最后一条，为其整体是否有查看更多需求而展示
            val targetFuns: (Any?) -> Boolean = { it is WorkStoryComment && it.id == comment.id }
            val targetSubItem = temp.firstOrNull(targetFuns) as? WorkStoryComment ?: return 0

            val parentFuns: (Any?) -> Boolean = { it is WorkStoryComment && it.id == targetSubItem.parentId }
            val targetItem = temp.firstOrNull(parentFuns) as? WorkStoryComment ?: return 0

            val childrenFuns: (Any?) -> Boolean = { it is WorkStoryComment && it.parentId == targetItem.id }
            val filterChildren = temp.filter(childrenFuns)

            val lastItem = filterChildren.lastOrNull()
            if ((lastItem as? WorkStoryComment)?.id != targetSubItem.id) {
                return 0
            }

            if (targetItem.childrenCount > filterChildren.size && filterChildren.size <= 2) {
                return 4
            }
            if (filterChildren.size == (targetItem.children?.size
                    ?: 0) && filterChildren.size == targetItem.childrenCount
            ) {
                return 2
            }
            if (filterChildren.size > 2 && filterChildren.size < targetItem.childrenCount) {
                return 3
            }
        } else if (comment.level == 1) {
            // 一级评论
            if (!comment.fold) return 0
            // A top-level comment returns 1 only when it is folded, has child data, and none of
            // its replies are currently in the list.
            if (comment.children.isNullOrEmpty()) return 0

            val fuc: (Any?) -> Boolean = { it is WorkStoryComment && it.parentId == comment.id }
            val filterSubChildren = temp.filter(fuc)

            return if (filterSubChildren.isEmpty()) 1 else 0
        }
        return 0
    }

    /**
     * 展开评论
     */
    fun foldComments(comment: WorkStoryComment, foldSuccess: (Int) -> Unit) {
        // The snapshot is taken before the `requesting` check, so a dropped call still copies the
        // list.
        val temp = polymerItems.toList().filterNotNull().toMutableList()
        if (requesting) {
            return
        }
        requesting = true

        viewModelScope.launch(Dispatchers.IO) {
            foldComments(temp, comment, this@MeetPageModel, foldSuccess)
        }
    }

    /**
     * 更多评论
     */
    fun exposeLoadMore(comment: WorkStoryComment) {
        val temp = polymerItems.toList().toMutableList()
        val targetFuns: (Any?) -> Boolean = { it is WorkStoryComment && it.id == comment.id }
        // Finds the top-level comment that owns the target. A reply is mapped to its parent. If
        // either one is missing from the shown list, the call returns before it touches
        // `requesting`.
        val targetParent = temp.firstOrNull(targetFuns) as? WorkStoryComment ?: return

        val targetItem = if (targetParent.level != 1) {
            val fuc: (Any?) -> Boolean = { it is WorkStoryComment && it.id == targetParent.parentId }
            temp.firstOrNull(fuc) as? WorkStoryComment ?: return
        } else targetParent

        if (requesting) {
            log("WorkStoryCommentContent", "exposeLoadMore requesting = true, pass")
            return
        }
        requesting = true

        viewModelScope.launch(Dispatchers.IO) {
            exposeLoadMore(targetItem, this@MeetPageModel, temp)
        }
    }

    /**
     * 发送评论，回复中的回复全部设为二级评论
     */
    fun commitComment(inputContent: String, onFinished: (WorkStoryComment) -> Unit) {
        val workStoryId = commentsWorkStoryItem.workStory?.id ?: ""
        if (workStoryId.isEmpty()) return
        if (requesting) return

        requesting = true

        val replyTo = replyComment

        // With no reply target, `parentId` is null and is sent as an empty string, which
        // `commitComment` treats as a new top-level comment.
        val parentId: String? = if (replyTo?.level == 1) {
            replyTo.id
        } else {
            replyTo?.parentId
        }

        // A reply to a top-level comment sends no reply account. A reply to a reply names the
        // target's author, and only then is the author's name filled in.
        var replyToAccountId = if (replyTo?.level == 1) {
            ""
        } else {
            (replyTo?.accountId ?: "")
        }

        var replyToAccountName = if (replyToAccountId.isNotEmpty()) {
            replyTo?.account?.name ?: ""
        } else ""

        val temp = polymerItems.toList().filterNotNull().toMutableList()

        viewModelScope.launch(Dispatchers.IO) {
            // `onFinished` only runs when a comment came back, so the caller hears nothing on
            // failure. `requesting` is still cleared.
            commitComment(workStoryId, parentId ?: "", replyToAccountId, inputContent, replyToAccountName, temp) { it?.let(onFinished) }
        }
    }

    /**
     * 置顶，取消置顶
     * top 为 false 时取消置顶
     */
    fun topAccountComment(comment: WorkStoryComment, top: Boolean) {
        val id = commentsWorkStoryItem.account?.id ?: ""
        val commentId = comment.id ?: ""
        if (id.isEmpty() || commentId.isEmpty()) return
        if (requesting) return
        requesting = true

        // Unlike the other actions, this passes a mutable copy of `polymerItems` without filtering
        // out nulls.
        val tempList = polymerItems.toMutableList()

        viewModelScope.launch(Dispatchers.IO) {
            MeetPageModelTopAccountComment1(id, commentId, top, tempList, this@MeetPageModel)()
        }
    }

    /**
     * 删除评论
     */
    fun deleteAccountComment(comment: WorkStoryComment, onSuccess: (Int) -> Unit) {
        val workStoryId = commentsWorkStoryItem.workStory?.id ?: ""
        if (workStoryId.isEmpty()) return
        val commentId = comment.id ?: ""
        if (commentId.isEmpty()) return
        if (requesting) return
        requesting = true
        val parentId = comment.parentId
        val temp = polymerItems.toList().filterNotNull().toMutableList()

        // Lets `deleteAccountComment` report back how many list rows it removed or marked.
        val offset = Ref.IntRef()

        viewModelScope.launch(Dispatchers.IO) {
            deleteAccountComment(
                workStoryId, commentId, parentId.orEmpty(), comment, temp, offset, this@MeetPageModel, onSuccess
            )
        }
    }

    /**
     * 开放 menu 权限
     */
    fun createMenus(
        model: MeetPageModel, comment: WorkStoryComment, isTop: Boolean
    ): ArrayList<StringResource> {
        val reply = Res.string.common_menu_reply
        val report = Res.string.common_menu_report
        val del = Res.string.common_menu_del
        val copy = Res.string.common_menu_copy
        // 是否是我的发帖
        val isMine = model.commentsWorkStoryItem.account?.id == AccountManager.accountId
        // 是否是我的评论
        val isCommentMine = comment.accountId == AccountManager.accountId
        // 支持管理员删除用户评论和回复
        val enableAdminDeleteComment =
            AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment
        // Only an explicit true grants admin deletion; null or false do not.
        val isDeletePrivileges = if (enableAdminDeleteComment == true) true else false

        // Copy is always offered. Reply and report appear only on other people's comments. Delete
        // appears for your own comments, for any comment on your own story, or with the admin
        // privilege.
        val mutableListOf = mutableListOf<StringResource>(copy)
        if (!isCommentMine) {
            mutableListOf.add(reply)
            mutableListOf.add(report)
        }

        if (isCommentMine || isMine || isDeletePrivileges) {
            mutableListOf.add(del)
        }
        return ArrayList(mutableListOf)
    }

    /**
     * 点赞/取消点赞
     */
    fun toggleLike(workStoryId: String, item: WorkStoryItem) {
        if (workStoryId.isEmpty()) return

        // When `validAccountStatus()` returns true, a dialog opens that leads to
        // `AppealAccountPage`, and the toggle stops here.
        if (validAccountStatus()) {
            DialogsManager.showDialog(DialogType.AccountUnnormalDialog,
                {
                    navigate(AppealAccountPage())
                })
            return
        }

        // A like goes through the like counter check; an unlike goes straight to `MeetPageModelToggleLike3`.
        if (!item.isLike) {
            like(workStoryId, { }, { _, _ ->
                // 构造新的 WorkStoryItem 对象
                val newMeetList = this@MeetPageModel.meetList
                newMeetList.run {
                    // The story is updated locally once the like succeeds: for example, likeCount
                    // 7 becomes 8 and `isLike` becomes true. The first item in `meetList` with the
                    // same non-empty story id is replaced. A null or empty id never matches, so
                    // nothing is replaced.
                    val likeCount = item.workStory?.likeCount ?: 0
                    val newLikeCount = likeCount + 1
                    val newWorkStory = item.workStory?.copy(likeCount = newLikeCount)
                    val newWorkStoryItem = item.copy(workStory = newWorkStory, isLike = true)

                    var index = 0
                    while (index < size && (get(index).workStory?.id != item.workStory?.id || item.workStory?.id.isNullOrEmpty())) {
                        index++
                    }
                    if (index < size) {
                        set(index, newWorkStoryItem)
                    }
                }

                val self = AccountManager.account
                val time = if (self.gender == 1) "男" else "女"
                val userGender = if (item.account?.gender == Account.GENDER_MALE) "男" else "女"

                onEvent(
                    "like_story", "喜欢某个故事",
                    baseEventParams {
                        put("gender_target_gender", "${time}_$userGender")
                    }
                )
                thinkingTrackDataParam("like_story", null)
            })
        } else {
            // An unlike skips the like counter but uses the same `requesting` guard as a like.
            if (requesting) return
            requesting = true

            viewModelScope.launch(Dispatchers.IO) {
                MeetPageModelToggleLike3(workStoryId, item, this@MeetPageModel)()
            }
        }
    }

    /**
     * Posts the comment with content type "1". Errors are logged and shown as a toast, but a
     * cancellation is rethrown so the coroutine really stops. In that case the final block that
     * clears `requesting` does not run.
     */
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
            if (e is CancellationException) {
                throw e
            }
            log(e)
            toast(e)
        }
        if (result != null) {
            comment = result.data
            if (comment != null) {
                val workStoryCommentSend = comment
                val replyAccountName = replyAccountName
                val parentId = parentId
                val replyAccountId = replyAccountId
                val workId = workId
                val profile = AccountManager.profile
                // The returned comment is filled in from the current profile and the reply fields
                // sent, so the panel can show it without reloading.
                workStoryCommentSend.account = profile.account
                workStoryCommentSend.account?.ipRegion = workStoryCommentSend.ipRegion
                workStoryCommentSend.account?.vipType = profile.vipCard?.type ?: 0
                workStoryCommentSend.replyAccountId = replyAccountId
                workStoryCommentSend.parentId = parentId
                workStoryCommentSend.replayAccountName = replyAccountName
                workStoryCommentSend.accountId = workStoryCommentSend.account?.id ?: ""

                replyMeetSuccessEvent()

                // The story's comment stat is only reported when the server returned a decoded
                // comment.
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
                    // A reply is added to the parent's `children` only when they are already
                    // complete. For example, with 3 of 3 loaded it is appended. With 1 of 3 loaded
                    // only `childrenCount` goes up, to 4.
                    if (isChildrenFull) {
                        parentComment.children = parentComment.children.orEmpty() + comment
                    }
                    parentComment.childrenCount++
                    val parentIndex = items.indexOf(parentComment)
                    // The shown list is only rebuilt when the parent is present, its children are
                    // complete and it is not folded.
                    if (parentIndex < 0 || !isChildrenFull || parentComment.fold) {
                        log("WorkStoryCommentContent", "parentComment not in showOutItems")
                    } else {
                        val firstChild = parentComment.children
                        if (firstChild != null) {
                            // replace the parent's shown replies with its full children list
                            val removeItems = mutableListOf<Any>()
                            // Every shown reply of the parent is removed, and its whole `children`
                            // list is inserted right after it, so the new reply appears in
                            // children order.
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
                // This assumes the pinned comment is the first item. The new comment goes after it
                // and its shown replies: a pinned comment with 2 shown replies gives index 3.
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
                if (targetIndex < items.size) {
                    items.add(targetIndex, comment)
                } else {
                    items.add(comment)
                }
            }
        }
        // Runs on main even after a failure. The list is then copied back unchanged and
        // `onFinished` receives null.
        withContext(Dispatchers.Main) {
            polymerItems.clear()
            polymerItems.addAll(items)
            onFinished(comment)
            requesting = false
        }
    }

    /**
     * On success, a top-level delete removes the comment and all its shown replies. A reply is
     * instead marked `isDelete` on the passed object, on its list entry and on its copy inside the
     * parent's `children`, and it counts as 1. `requesting` is cleared whether or not the call
     * succeeded.
     */
    internal suspend fun deleteAccountComment(
        success: Boolean,
        comment: WorkStoryComment,
        items: MutableList<Any>,
        deleteCount: Ref.IntRef,
        onSuccess: (Int) -> Unit,
        targetCommentId: String
    ) {
        if (success) {
            if (comment.level == 1) {
                val targetId = targetCommentId

                val removeItems =
                    items.filter { it is WorkStoryComment && (it.id == targetId || it.parentId == targetId) }
                // A top-level comment with 2 shown replies gives a count of 3.
                deleteCount.element = removeItems.size
                items.removeAll(removeItems)
            } else {
                comment.isDelete = true
                (items.firstOrNull { it is WorkStoryComment && it.id == comment.id } as? WorkStoryComment)?.isDelete =
                    true
                (items.firstOrNull { it is WorkStoryComment && it.id == comment.parentId } as? WorkStoryComment)?.children?.firstOrNull { it is WorkStoryComment && it.id == comment.id }?.isDelete =
                    true
                deleteCount.element = 1
            }
            polymerItems.clear()
            polymerItems.addAll(items)
            onSuccess(deleteCount.element)

        }
        requesting = false
        // The deletion event is sent only after a successful delete, once the list is updated and
        // `onSuccess` has run.
        if (success) onEvent(
            "comment_deleted",
            "评论被删除",
            baseEventParams {
                put("scene", "story")
            }
        )
    }
}
