/*
 * Holds the state of a feed detail screen: the feed and its like and comment counters, the
 * first-level comment list from PolymerModel, a second-level list for the reply sheet, comment
 * input and mention state, and audio playback progress. initFeed must run first: it stores the
 * feed, derives the display counters through reset, and registers the player listener that
 * onCleared removes. Each request method (load, like, pin, delete, comment) checks feedId and the
 * shared isRequesting flag, sets the flag, and launches its work on Dispatchers.IO through a
 * helper that receives this view model. handleMarkTopComment and handleDeleteComment copy the
 * list, edit the copy, and write it back with clear and addAll. Sheet and keyboard changes go to
 * collector objects built per call, whose last-seen state lives in fields here.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_deleted
import and.composeapp.generated.resources.like_limit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import business.community.model.Feed
import business.community.model.FeedComment
import business.community.model.FeedPkInfo
import business.community.widget.getImageSize
import business.community.widget.getSimpleCount
import business.home.meetComment.LikeCounter
import business.model.bean.AccountDetail
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.moveItem
import library.polymer.PolymerModel
import library.polymer.PolymerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import platform.util.log
import platform.util.toast
import kotlin.jvm.internal.Ref

class FeedDetailPage2ViewModel: PolymerModel() {

    /**
     * Guards initFeed so it runs once. onCleared sets it back to false.
     */
    private var hasInit = false
    /**
     * Busy flag shared by all five request methods: while it is true, each returns without
     * sending. In this class only thumbUp's like-limit branch and onCleared set it back to false.
     */
    internal var isRequesting by mutableStateOf(false)
    var emojiMap: MutableMap<String, String> = mutableMapOf()
    var fromFeedBigPic by mutableStateOf(false)
    var feed by mutableStateOf(Feed())
    var isFollow by mutableStateOf(false)
    var feedId by mutableStateOf("")
    /**
     * These three start from the default Feed() at construction. reset recomputes them from the
     * real feed.
     */
    var viewLikeCount by mutableStateOf(getSimpleCount(feed.likeCount))
    var viewCommentCount by mutableStateOf(getSimpleCount(feed.commentCount))
    var hasThumbUp by mutableStateOf(feed.likeStatus == 1)
    var photoCount by mutableStateOf(0)
    var imageDefaultSize by mutableStateOf(Pair(0, 0))
    /**
     * Set to true when a like or unlike is sent. Nothing in this class sets it back.
     */
    var thumbUpAnimChange by mutableStateOf<Boolean>(false)
    var targetComment by mutableStateOf<FeedComment?>(null)
    var lastTapTime by mutableStateOf(0L)
    /**
     * Reply count shown in the second-level sheet. handleAddComment raises it, and
     * handleDeleteComment lowers it but never below 0.
     */
    var detailCommentNumber by mutableStateOf<Int>(0)
    var isBottomSheetOut by mutableStateOf(false)
    var name by  mutableStateOf("")
    //性别
    var gender by mutableStateOf(0)
    //vip类型
    var vipType by mutableStateOf(0)
    //是否推荐大V
    var recommendLevel by mutableStateOf(0)
    var isAuditor by mutableStateOf(false)

    var feedPkInfo by mutableStateOf<FeedPkInfo?>(null)

    var textInputContent by mutableStateOf(TextFieldValue(""))

    //表情输入面板开关
    var showEmoji by mutableStateOf(false)

    //是否删除feed
    var deletedFeed by mutableStateOf(false)

    //是否显示@功能
    var showMention by mutableStateOf(false)

    //@关键词列表, <值帐号ID , 推送显示的name>
    var atUserMaps : SnapshotStateMap<String,String> = mutableStateMapOf()

    //@的用户信息map
    var commentAccountMap : MutableMap<String,AccountDetail> = mutableMapOf()

    //发送按钮
    var enableSendBtn by mutableStateOf(false)

    //二级评论列表
    val secondPolymerItems = mutableStateListOf<Any>()

    //二级评论刷新
    val secondPolymerState = PolymerState()

    /** 二级评论面板是否展开：返回键先收起它 */
    var commentVisible by mutableStateOf(false)
    /**
     * A new SheetExpandedCollector is built on every call, so any sheet state it keeps across
     * calls has to live in this holder.
     */
    private val commentSheetWasExpanded = Ref.BooleanRef()

    /** 写评论时键盘或表情面板是否打开（输入面板背后的遮罩随之显示） */
    var showPanelBackground by mutableStateOf(false)
    /**
     * Same pattern as the sheet: KeyboardVisibilityCollector is created per call, so its memory of
     * the previous visibility lives here.
     */
    private val writeCommentKeyboardWasVisible = Ref.BooleanRef()
    private val ignoreNextKeyboardHide = mutableStateOf(false)

    /**
     * The comment sheet was expanded or closed: records it, then lets SheetExpandedCollector mark
     * the sheet out and reset or refresh the second-level list.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    suspend fun handleCommentSheetState(expanded: Boolean) {
        // Set before the collector runs, so anything the collector triggers already sees the new
        // value.
        commentVisible = expanded
        SheetExpandedCollector(this, commentSheetWasExpanded)
            .emit(if (expanded) SheetValue.Expanded else SheetValue.Hidden)
    }

    /**
     * The comment input's keyboard or panel opened or closed: the mask follows it, and
     * KeyboardVisibilityCollector drops the reply target and the emoji flag once it closes.
     */
    suspend fun handleWriteCommentPanelState(active: Boolean) {
        showPanelBackground = active
        KeyboardVisibilityCollector(writeCommentKeyboardWasVisible, ignoreNextKeyboardHide, this).emit(active)
    }

    /** The keyboard was opened or closed by code (the mention flow), reported like a panel change. */
    suspend fun handleWriteCommentKeyboardState(visible: Boolean) {
        handleWriteCommentPanelState(visible)
    }

    fun startSecondRefreshing(){
        secondPolymerState.startRefreshing()
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing hasInit lets a later initFeed run again on this instance. The listener removal
        // matches the add in initFeed.
        hasInit = false
        isRequesting = false
        fromFeedBigPic = false
        MediaPlayerController.instance().removeListener(playerListener)
    }

    fun reset() {
        log("FeedDetailPage2","reset : like = $viewLikeCount, comment = $viewCommentCount, hasThumbUp = $hasThumbUp, photoCount = $photoCount")
        // Counters are re-derived from feed. photoCount is 0 when images is null, and a feed with
        // 3 images gives 3.
        viewLikeCount = getSimpleCount(feed.likeCount)
        viewCommentCount = getSimpleCount(feed.commentCount)
        hasThumbUp = feed.likeStatus == 1
        photoCount = feed.images?.size ?: 0
        imageDefaultSize = getImageSize(feed.images)
    }

    //fromFeedPic 表示是否从单张大图进入
    fun initFeed(feed: Feed, fromFeedPic: Boolean, scene:String, mainTopic:String) {
        // Later calls are ignored until onCleared, so the player listener is added only once per
        // initialization.
        if (hasInit) return
        hasInit = true
        this.feed = feed.copy()
        isFollow = feed.isFollowCreator
        fromFeedBigPic = fromFeedPic
        name = feed.account?.showName ?: ""
        feedId = feed.id
        this.scene = scene
        this.mainTopic = mainTopic
        // Must come after this.feed is assigned, because reset reads its counters from the stored
        // feed.
        reset()
        secondPolymerState.dragTopAction = 0
        //播放状态回调
        MediaPlayerController.instance().addListener(playerListener)

        log("FeedDetailPage2ViewModel","initFeed : feedId = $feedId, photoCount = $photoCount, fromFeedPic=$fromFeedPic")
    }

    fun requestFeedInfo(){
        log("FeedDetailPage2","requestFeedInfo :: feedId = $feedId,feed.accountId=${feed.accountId},isRequesting = $isRequesting")
        // Nothing is sent without an id, or while another request holds isRequesting.
        if(feedId.isEmpty()) return
        if (isRequesting) return
        isRequesting = true
        // Captured before the launch, so the coroutine uses this call's id even if feedId changes
        // in the meantime.
        val id = feedId
        viewModelScope.launch(Dispatchers.IO) {
            requestFeedInfoBody(id)
        }
    }

    fun thumbUp(){
        log("FeedDetailPage2","thumbUp :: ${feedId}, $isRequesting")
        val id = feedId
        // Read before the request, so the launched work knows whether this tap likes or unlikes.
        val hasLike = hasThumbUp
        if (feedId.isEmpty()){
            return
        }
        if (isRequesting) return
        isRequesting = true
        //限制点赞次数
        if(!hasLike && !LikeCounter.getLikeCounter().checkLikeAccount(feedId)){
            toast(Res.string.like_limit)
            isRequesting = false
            return
        }
        // Set before the launch, so it does not wait for the network reply.
        thumbUpAnimChange = true
        viewModelScope.launch(Dispatchers.IO) {
            thumbUpBody(this, hasLike, id)
        }
    }

    fun commentMarkTop(markTop: Boolean, targetCommentId: String?) {
        log("FeedDetailPage2", "commentMarkTop : markTop = $markTop, targetCommentId = $targetCommentId")
        if (feedId.isEmpty()) return
        if (targetCommentId.isNullOrEmpty()) return
        if (isRequesting) return
        isRequesting = true
        viewModelScope.launch(Dispatchers.IO) {
            // The package-qualified name selects the top-level function rather than this member of
            // the same name.
            business.community.feeddetail.commentMarkTop(targetCommentId,markTop,this@FeedDetailPage2ViewModel)
        }

    }

    fun handleMarkTopComment(markTop: Boolean, targetCommentId: String?) {
        // toMutableList copies only references, so the status edits below change the same objects
        // polymerItems holds.
        val commentList = polymerItems.toMutableList()
        //重置以前置顶的评论
        commentList.forEach {
            if (it is FeedComment) {
                it.status = 1
            }
        }
        val comment = commentList.filterIsInstance<FeedComment>().find { it.id == targetCommentId }
        comment?.let {
            //修改状态为置顶,若取消置顶状态改变为1
            it.status = if (markTop) 2 else 1
            val commentIndex = commentList.indexOf(it)
            if (commentIndex == -1) return
            // Example: pinning the comment at index 3 calls moveItem(3, 0). Unpinning leaves its
            // position unchanged.
            if (markTop && commentIndex != 0) {
                //置顶状态list移动到第0位
                commentList.moveItem(commentIndex, 0)
            }
            polymerItems.clear()
            polymerItems.addAll(commentList)
        }
    }

    //isInBottomSheet : 是否在底部详情中删除（一级和二级都有可能从详情中删除）
    fun commentDelete(delComment: FeedComment, isInBottomSheet: Boolean, deleteCommentReason: StringResource?, hiddenBottomSheet: () -> Unit={}){
        if (feedId.isEmpty()) {
            return
        }
        // A comment without an id is ignored. A missing parentId is passed on as an empty string.
        val deletedId = delComment.id ?: return
        val parentId = delComment.parentId ?: ""
        if (isRequesting) return
        isRequesting = true

        val id = feedId

        viewModelScope.launch(Dispatchers.IO) {
            business.community.feeddetail.commentDelete(deleteCommentReason,id,deletedId,parentId,this@FeedDetailPage2ViewModel,delComment,isInBottomSheet,hiddenBottomSheet)
        }
    }

    /**
     * getString is a suspending resource lookup, which is why this method suspends. Deleting a
     * first-level comment removes it outright. Deleting a second-level comment leaves a
     * placeholder in place, marked isDelete with the localized deleted-content text.
     */
    suspend fun handleDeleteComment(deletedComment: FeedComment, isInBottomSheet: Boolean, hiddenBottomSheet: () -> Unit={}) {
        val commentList = polymerItems.toMutableList()
        //删除的评论对象
        var deletedCommentObj : FeedComment?= null
        //父评论修改children
        var parentCommentIndex = -1
        var delParentComment : FeedComment? = null
        if (deletedComment.level == 1) {//删除的是根节点
            deletedCommentObj = deletedComment
            commentList.remove(deletedCommentObj)
            polymerItems.clear()
            polymerItems.addAll(commentList)
            // A root deletion removes its whole thread from the count. For example, commentCount
            // 10 with childrenCount 3 becomes 6.
            feed.commentCount -= (deletedComment.childrenCount + 1)
            if(isInBottomSheet) {
                hiddenBottomSheet()
            }

        } else {//删除的是二级评论
            delParentComment = commentList
                .filterIsInstance<FeedComment>()
                .find { ele -> ele.id == deletedComment.parentId }
            if (delParentComment != null) {
                parentCommentIndex = commentList.indexOf(delParentComment)
                val oldParentComment = delParentComment
                //子类删除标记
                delParentComment = delParentComment.copy()
                delParentComment.children
                    ?.filterIsInstance<FeedComment>()
                    ?.find { ele -> ele.id == deletedComment.id }
                    ?.apply {
                        this.isDelete = true
                        this.content = getString(Res.string.home_meet_comment_content_deleted)
                    }

                // Example: childrenCount 0 stays 0 instead of becoming -1.
                delParentComment.childrenCount = (delParentComment.childrenCount - 1).coerceAtLeast(0)
                commentList.remove(oldParentComment)
                commentList.add(parentCommentIndex, delParentComment)
            }
            // Decremented even when the parent is not in the loaded list.
            feed.commentCount -= 1

            //二级评论的删除
            if(isInBottomSheet){
                // In the sheet the reply is replaced by a marked copy at the same index, not
                // removed, so the sheet list keeps its length.
                val secondList = secondPolymerItems.toMutableList()
                //子评论标记删除
                val deleteChild = secondList.filterIsInstance<FeedComment>().find { it.id == deletedComment.id }
                deleteChild?.let {
                    val index = secondList.indexOf(deleteChild)
                    secondList.removeAt(index)
                    val newObj = deleteChild.copy()
                    newObj.content = getString(Res.string.home_meet_comment_content_deleted)
                    newObj.isDelete = true
                    secondList.add(index, newObj)
                }
                detailCommentNumber = (detailCommentNumber - 1).coerceAtLeast(0)
                secondPolymerItems.clear()
                secondPolymerItems.addAll(secondList)
            }

        }

        // Runs for both branches. For a root deletion it repeats the replacement already done
        // above.
        polymerItems.clear()
        polymerItems.addAll(commentList)

        // Clamps at 0 before the counter text is rebuilt. For example, a count of 2 minus a thread
        // of 4 shows 0.
        if(feed.commentCount <= 0){
            feed.commentCount = 0
        }
        viewCommentCount = getSimpleCount(feed.commentCount)

    }

    //addInCommentDetail : 是否在二级评论详情中添加，
    fun commitComment(
        inputContent: String,
        replyComment: FeedComment?,//被回复评论
        addInCommentDetail:Boolean,
        emojiUrls:Map<String,String>,
        onSuccess : (FeedComment)-> Unit
    ){
        log("FeedDetailPage2","commitComment:inputContent=${inputContent}, addInCommentDetail=${addInCommentDetail}, isRequesting=${isRequesting}")

        if(feedId.isEmpty()){
            return
        }

        if(inputContent.isEmpty()){
            return
        }

        if (isRequesting) return
        isRequesting = true

        // Example: replying to a level-2 comment whose parentId is "p1" and accountId is "a9"
        // sends "p1" and "a9". Replying to level-1 comment "c1" sends "c1" and "". With no reply
        // target, both are "".
        val parentCommentId = if(replyComment?.level == 2){
            replyComment.parentId ?: ""
        }else{
            //回复1级评论 或者主评论
            replyComment?.id ?: ""
        }
        // Only a reply to a second-level comment names the account being answered.
        val replyAccountId = if(replyComment==null || replyComment.level == 1){
            //回复1级评论或者主评论直接为空
            ""
        }else{
            // 2级评论
            replyComment.accountId ?: ""
        }

        log("FeedDetailPage2","commitComment : parentCommentId=${parentCommentId}, replyAccountId=${replyAccountId},replayComment=${replyComment?.content}, replayComment.level=${replyComment?.level}")

        // Mention names are copied out before the map is emptied. The request gets the copy, and
        // the next comment starts with no mentions.
        val atUserName = atUserMaps.values.toMutableList()  //推送用,参数
        atUserMaps.values.clear()

        val id = feedId
        // The current list is copied before switching to IO, and CommitCommentAction receives this
        // copy.
        val commentList = polymerItems.toMutableList()
        viewModelScope.launch(Dispatchers.IO) {
            CommitCommentAction(
                id,
                parentCommentId,
                replyAccountId,
                inputContent,
                atUserName,
                emojiUrls,
                replyComment,
                this@FeedDetailPage2ViewModel,
                commentList,
                addInCommentDetail,
                onSuccess,
            ).invoke()
        }

    }

    /**
     * Inserts a new comment into the given list and returns that list. With a parent id, a reply
     * made outside the detail sheet is added to a copy of the parent's children. A reply made in
     * the sheet goes to secondPolymerItems instead. Without a parent id, the comment lands after
     * the pinned comments.
     */
    suspend fun handleAddComment(commentList: MutableList<Any>, addInCommentDetail: Boolean,parentCommentId:String, comment:FeedComment):MutableList<Any> {
        var index = -1
        var loopComment : FeedComment? = null
        if (parentCommentId.isNotEmpty()) {
            commentList.forEachIndexed { ind, any ->
                if (any is FeedComment) {
                    // The index == -1 test keeps the first match. return@forEachIndexed only skips
                    // to the next item; it does not stop the loop.
                    if (index == -1 && any.id == parentCommentId) {
                        index = ind
                        return@forEachIndexed
                    }
                }
            }
            if (index != -1) {
                loopComment = commentList[index] as? FeedComment
            }
            // In the detail-sheet case the parent in the main list is not copied. The
            // childrenCount increment below therefore changes the original object.
            if(!addInCommentDetail){
                if (loopComment != null) {
                    val finalComment = loopComment.copy()
                    loopComment = finalComment
                    finalComment.children?.add(comment)
                        ?: run {
                            finalComment.children = mutableListOf(comment)
                        }
                    commentList.removeAt(index)
                    commentList.add(index,finalComment)
                }
            }else{
                //二级评论列表
                withContext(Dispatchers.Main) {
                    secondPolymerItems.add(comment)
                    detailCommentNumber++
                }
            }

        } else {
            //防止新发评论跑到置顶评论上面去
            var topCommentIndex = commentList.indexOfLast { it is FeedComment && it.status == 2 } + 1
            commentList.run {
                for (i in indices) {
                    val item = commentList[i]
                    if (item is FeedComment && item.status != 2) {//循环找到第一个非置顶的位置插入
                        topCommentIndex = i
                        break
                    }
                }
            }

            commentList.add(topCommentIndex,comment)
            if (feed.commentCount == 0) {//当前要发的评论是第一条
                comment.isFirst = true
            }
        }

        //根节点子类长度加 1
        loopComment?.apply {
            childrenCount += 1
        }

        return commentList
    }

    /**
     * Clears the playing URL when playback ends or fails, and mirrors the progress position into
     * recordTime.
     */
    val playerListener = object : MediaPlayerListener{
        override fun onAudioCompleted() {
            playAudioUrl = null
        }

        override fun onError() {
            playAudioUrl = null
            recordTime = 0
        }

        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            recordTime = curPos.toLong()
        }

        override fun onReady() {
        }

        override fun onStatus(status: Int) {
        }
    }

    var playAudioUrl by mutableStateOf<String?>(null)

    /**
     * Set by initFeed. These are plain fields, not snapshot state.
     */
    var scene = ""
    var mainTopic = ""


    var recordTime by mutableStateOf(0L)

    /**
     * Recomputes only when recordTime changes. Integer division drops the remainder, so 12500
     * gives 12.
     */
    val time by derivedStateOf {
        recordTime / 1000
    }
}
