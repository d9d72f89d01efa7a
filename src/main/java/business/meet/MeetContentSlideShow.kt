/*
 * Shows one story page of the meet feed: an inner horizontal pager of slides, with user info, a
 * menu column, a slide progress bar, a pause icon, a music panel and a no-more panel drawn over
 * it. Compose state local to the page decides whether slides advance. One effect recomputes
 * autoSliding from drag, zoom, pause, video and panel states, and a second effect steps one slide
 * every 3 seconds while autoSliding is true and the page is selected. Audio goes through the
 * shared MediaPlayerController. A remembered listener is added when the page becomes selected and
 * removed when that selection ends. Tap handlers are set on photoTapInterace during composition,
 * and menu taps go through menuClick, which switches on string keys.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_pic_player_pause
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.friendship.showFriendApplyDialog
import business.home.DialogType
import business.home.DialogsManager
import business.home.MeetPageModel
import business.meet.model.WorkStoryItem
import business.model.api.RecommendApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.suspendGetKeywords
import business.report.AppealAccountPage
import business.share.showShareDialog
import business.vip.showRechargeCoinBottomDialog
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.OnLaunch
import library.extension.OnLaunchFlow
import library.extension.orFalse
import library.widget.image.ResImage
import library.widget.pager.Pager
import platform.OnNavigationResult
import platform.platform
import platform.navigate
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import platform.util.readBoolean
import platform.util.thinkingTrackDataParam

/**
 * selectedCurrent is true when this page is the one shown in the outer pager, and index is its
 * position there and in meetPageModel.meetList. updateLikeStatus gets 1 after a like, 2 after a
 * dislike and 3 when a like is synced back from the person page, and outAction gets 1 or 2 the
 * same way. callback is handed a back-press handler that returns true when it used the press.
 */
@Composable
fun MeetContentSlideShow(
    meetPageModel: MeetPageModel,
    index: Int,
    workStoryItem: WorkStoryItem,
    slideShowList: List<@Composable ((Boolean) -> Unit)>,
    selectedCurrent: Boolean,
    pageState: PagerState,
    photoTapInterace: PhotoTapInterace,
    showNoMoreRecharge: Boolean,
    outAction: (Int) -> Unit,
    onClick: (() -> Unit)?,
    showGift: ((Account) -> Unit)?,
    callback: ((() -> Boolean) -> Unit),
    updateLikeStatus: (Int) -> Unit,
    showOutMeetComments: (WorkStoryItem) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // rememberPagerState keeps the lambda from its first composition, so the count goes through
    // rememberUpdatedState to make that lambda read the current list size.
    val slideShowCount by rememberUpdatedState(slideShowList.size)
    val slideShowState = rememberPagerState { slideShowCount }
    // Blocks a second dislike() request while one is running, and survives recreation through
    // rememberSaveable.
    var isReqesting by rememberSaveable { mutableStateOf(false) }

    // 图片是否被放大 防止滑动
    var doubleThumbsScale by remember { mutableStateOf(false) }

    // 播放状态
    var totalPlayStatus by remember { mutableStateOf(true) }
    // Taps never set this directly: the interaction effect below recomputes it, and the 3-second
    // timer effect only reads it.
    var autoSliding by remember { mutableStateOf(true) }

    // 底部是否显示视频操作面板
    val showAskTaPanel by remember { mutableStateOf(false) }
    // page holds the slide reached after a drag or an auto step, and changing it restarts the
    // 3-second timer.
    var horizontalDrag by rememberSaveable { mutableStateOf(false) }
    var page by rememberSaveable { mutableStateOf(0) }
    // Without a key, remember keeps the id from the first composition, even if workStoryItem later
    // changes in this same slot.
    val workStoryId by remember { mutableStateOf(workStoryItem.workStory?.id.orEmpty()) }
    // An empty musicUrl means no audio is prepared, and a non-empty videoUrl turns auto sliding
    // off.
    val musicUrl by rememberUpdatedState(workStoryItem.music?.url.orEmpty())
    val videoUrl by rememberUpdatedState(workStoryItem.workStory?.videos?.firstOrNull()?.url.orEmpty())

    // 底部是否显示更多页
    var showNoMorePanel by rememberSaveable { mutableStateOf(showNoMoreRecharge) }
    val checkMoreIndex by rememberSaveable { mutableStateOf(0) }

    LaunchedEffect(showNoMoreRecharge) {
        showNoMorePanel = showNoMoreRecharge
    }

    var isMute by remember { mutableStateOf(false) }
    var lastPlayStatus by rememberSaveable { mutableStateOf(false) }
    // Marks a resume made from the music panel so the audio effect skips prepare for that run. The
    // audio effect clears it once totalPlayStatus is true.
    var isMusicPanelControlled by remember { mutableStateOf(false) }
    // Set only on Android when a like starts, passed to MeetUserMenus, and reset through its
    // second callback.
    var doubleClickLike by rememberSaveable { mutableStateOf(false) }
    var isLike by rememberSaveable { mutableStateOf(workStoryItem.isLike) }

    // 从个人主页返回时同步点赞结果
    OnNavigationResult("personMainPage") { result: Pair<String, Boolean> ->
        if (result.first == workStoryItem.account?.id && result.second) {
            // Applies only when the returned id matches this story's account and the flag is true.
            isLike = true
            updateLikeStatus(3)
        }
    }

    var showMusicPanel by remember { mutableStateOf(false) }
    var verticalDrag by remember { mutableStateOf(false) }
    var keywordsTxt by rememberSaveable { mutableStateOf("") }

    // Reads the account from meetList at index, not from workStoryItem, and reloads when either
    // key changes. Keywords such as ["a", "b"] become "a·b".
    LaunchedEffect(workStoryItem.account, index) {
        meetPageModel.meetList.getOrNull(index)?.account?.let { account ->
            keywordsTxt = account.suspendGetKeywords().orEmpty().joinToString("·")
        }
    }

    // 返回键处理：音乐面板打开时先关闭面板
    callback {
        // Returning true tells the caller the back press was used to close the panel.
        if (showMusicPanel) {
            showMusicPanel = false
            true
        } else {
            false
        }
    }

    var isPlaying by rememberSaveable { mutableStateOf(false) }
    // Remembered, so the same instance is later removed from the controller. Every callback only
    // updates isPlaying, which drives the music state passed to MeetUserMenus. For example,
    // onStatus(2) sets it true and any other status sets it false.
    val mediaListener = remember {
        object : MediaPlayerListener {
            override fun onReady() {
                isPlaying = true
            }

            override fun onAudioCompleted() {
                isPlaying = false
            }

            override fun onError() {
                isPlaying = false
            }

            // Status 2 counts as playing, as in SlideShowMediaListener.
            override fun onStatus(status: Int) {
                isPlaying = status == 2
            }

            override fun onPlayProgress(curPos: Int, totalDuration: Int) {
                // Each progress tick asks the controller again instead of relying on earlier
                // callbacks.
                isPlaying = MediaPlayerController.instance().isPlaying()
            }
        }
    }

    // 外层页面滚动时标记为纵向拖动
    OnLaunchFlow(null, { pageState.isScrollInProgress }) {
        // True while the outer pager scrolls, and it blocks auto sliding.
        verticalDrag = it
    }

    // Returns at once while a request is running. On success it clears the like and sends 2 to
    // both callbacks. The flag is reset on Main whether or not the request succeeded.
    fun dislike() {
        if (isReqesting) {
            return
        }
        isReqesting = true
        // The network call runs on IO, and state is only written after switching back to Main.
        scope.launch(Dispatchers.IO) {
            val storyId = workStoryItem.workStory?.id.orEmpty()
            if (storyId.isEmpty()) {
                return@launch
            }
            val result = RecommendApi.dislikeWorkStory(storyId)
            withContext(Dispatchers.Main) {
                if (result) {
                    isLike = false
                    updateLikeStatus(2)
                    outAction(2)
                }
                isReqesting = false
            }
        }
    }

    // Likes when not liked and otherwise calls dislike(). When validAccountStatus() returns true,
    // a dialog offering the appeal page is shown instead of liking.
    fun likeOrCancelLike() {
        if (!isLike) {
            val storyId = workStoryItem.workStory?.id.orEmpty()
            if (storyId.isEmpty())
                return
            if (validAccountStatus()) {
                DialogsManager.showDialog(DialogType.AccountUnnormalDialog, {
                    navigate(AppealAccountPage())
                })
                return
            }
            // The first lambda runs when the like starts, and the trailing one runs after the like
            // succeeds.
            meetPageModel.like(storyId, {
                if (platform.os == "Android") {
                    doubleClickLike = true
                }
            }) { _, _ ->
                //likeApi成功
                isLike = true
                updateLikeStatus(1)
                outAction(1)
                // Any gender other than GENDER_MALE gets the second label, so a male viewer liking
                // a story of any other gender sends "男_女".
                val from = if (AccountManager.account.gender == Account.GENDER_MALE) "男" else "女"
                val to = if (workStoryItem.account?.gender == Account.GENDER_MALE) "男" else "女"
                onEvent(
                    "like_story",
                    "喜欢某个故事",
                    baseEventParams {
                        this["gender_target_gender"] = "${from}_$to"
                    })
                thinkingTrackDataParam(
                    "like_story",
                    null
                )
            }
            return
        }
        dislike()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // Distance of this page from the visible position of the outer pager. For example,
                // currentPage 3, index 4 and fraction 0.5 give an offset of 0.5 and alpha 0.55. At
                // a distance of 1 or more, alpha stays at 0.1.
                val pageOffset = (pageState.currentPage - index + pageState.currentPageOffsetFraction).absoluteValue
                alpha = lerp(0.1f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
            }, contentAlignment = Alignment.TopStart
    ) {
        // With a 0.3 threshold, a drag past 30% of a slide settles on the next slide, and the
        // stiff spring makes the snap quick. Every slide is given selectedCurrent.
        Pager(
            state = slideShowState,
            flingBehavior = PagerDefaults.flingBehavior(
                state = slideShowState,
                snapAnimationSpec = spring(
                    stiffness = 1_500f,
                ),
                snapPositionalThreshold = 0.3f,
            ),
            modifier = Modifier.fillMaxSize(),
        ) { index ->
            slideShowList.let { list ->
                list.getOrNull(index)?.invoke(selectedCurrent)
            }
        }

        // The trailing lambda handles the profile tap. It stores whether audio was playing and
        // sets toPersonMainPage, so the audio effect can resume playback only if it was playing
        // before the navigation.
        MeetUserInfo(
            workStoryItem.account?.name?.trim().orEmpty(),
            workStoryItem.account?.gender ?: 0,
            workStoryItem.account?.age ?: 0,
            workStoryItem.account?.location ?: emptyList(),
            keywordsTxt,
            workStoryItem.account?.status ?: 0,
            workStoryItem.profile?.scoreRank,
            workStoryItem.profile?.vipCard,
            workStoryItem.workStory?.content.orEmpty(),
            Modifier.padding(bottom = if (workStoryItem.workStory?.videos.isNullOrEmpty()) 6.dp else 11.dp),
            {
                showOutMeetComments(workStoryItem)
            },
        ) {
            lastPlayStatus = MediaPlayerController.instance().isPlaying()
            meetPageModel.toPersonMainPage = true
            navigate(
                PersonMainPage(
                    workStoryItem.account?.id.orEmpty(),
                    sources = mutableListOf("遇见"),
                    startPlay = lastPlayStatus,
                )
            )
        }

        // Drawn only for picture stories with more than one picture. Segments up to the current
        // slide are brighter, so with 4 slides on slide 1 the first two are bright.
        if (workStoryItem.workStory?.videos.isNullOrEmpty() && (workStoryItem.workStory?.pictures?.size ?: 0) > 1) {
            Row(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                    .fillMaxWidth()
                    .height(2.dp)
                    .align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Counts the slide list size, not the picture count.
                for (i in 0 until slideShowCount) {
                    Box(
                        modifier = Modifier
                            .height(2.dp)
                            .weight(1f)
                            .background(if (i <= slideShowState.currentPage) Color(0xB2FFFFFF) else Color(0x33FFFFFF))
                    )
                }
            }
        }

        // When the account is null the whole menu column is left out.
        workStoryItem.account?.let { account ->
            MeetUserMenus(
                account.id,
                account,
                workStoryItem.workStory?.likeCount ?: 0,
                workStoryItem.workStory?.commentCount ?: 0,
                doubleClickLike,
                // MeetUserMenus shows the liked heart for status 1.
                if (isLike) 1 else 0,
                workStoryItem.profile?.isFriend.orFalse(),
                musicUrl,
                isPlaying,
                {
                    menuClick(
                        it,
                        meetPageModel,
                        workStoryItem,
                        account,
                        showGift,
                        showOutMeetComments,
                        { showMusicPanel = true },
                        { likeOrCancelLike() },
                        { playing -> lastPlayStatus = playing }
                    )
                },
                {
                    doubleClickLike = false
                },
                Modifier.padding(bottom = if (workStoryItem.workStory?.videos.isNullOrEmpty()) 6.dp else 9.dp),
            )
        }
        // Shown while playback is paused, for example after a single tap.
        if (!totalPlayStatus) {
            ResImage(
                Res.drawable.ic_meet_pic_player_pause, modifier = Modifier
                    .size(88.dp)
                    .align(Alignment.Center)
            )
        }

        // Panel code 1 closes it, code 2 pauses only while auto sliding is off, and code 3 resumes
        // a paused page and marks the resume as panel-controlled.
        if (showMusicPanel && workStoryItem.music != null) {
            MusicPanel(workStoryItem.music!!) {
                when (it) {
                    1 -> showMusicPanel = false
                    2 -> if (!autoSliding) {
                        totalPlayStatus = false
                    }

                    3 -> if (!totalPlayStatus) {
                        isMusicPanelControlled = true
                        totalPlayStatus = true
                    }
                }
            }
        }
        // While the panel is shown, each composition launches a scroll back to the first slide.
        if (showNoMorePanel) {
            scope.launch {
                slideShowState.scrollToPage(0)
            }
            // Code 0 opens the buy-more dialog, and a purchase reopens loading and requests meets
            // again. Code 1 calls onClick, and code 2 opens the PK page.
            ViewOverPanel(meetPageModel.pkAccount) {
                when (it) {
                    0 -> {
                        checkMoreUserDialog(
                            viewMorePrice = meetPageModel.viewMorePrice,
                            likeCount = checkMoreIndex,
                            avatar = workStoryItem.account?.avatar.orEmpty(),
                            hasMore = meetPageModel.loadState.hasMore,
                            scope = scope,
                            buySuccess = {
                                meetPageModel.loadState.hasMore = true
                                meetPageModel.loadState.outViewLimit = false
                                meetPageModel.reqMeets()
                            },
                            noMoreCoins = {
                                showRechargeCoinBottomDialog(60, "遇见")
                            },
                        )
                    }

                    1 -> {
                        onClick?.invoke()
                    }

                    2 -> {
                        navigate(PKPage())
                    }
                }
            }
        }
    }

    // 监听轮播的手势拖动
    OnLaunch(null) {
        // When a drag stops or is cancelled, the slide it landed on is stored in page, so the
        // timer counts from that slide.
        slideShowState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> horizontalDrag = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> {
                    horizontalDrag = false
                    page = slideShowState.currentPage
                }
            }
        }
    }

    // Records every slide change, whether it came from a drag or from an auto step.
    LaunchedEffect(slideShowState) {
        snapshotFlow { slideShowState.currentPage }.collect { currentPage ->
            meetPageModel.lastAutoSlidePage = currentPage
        }
    }

    // Latches after a drag made while the picture is not zoomed, keeping auto sliding off until a
    // single tap pauses or the selection ends.
    var hasHorizontalDragged by remember { mutableStateOf(false) }

    // 根据当前交互状态决定是否自动轮播
    LaunchedEffect(
        selectedCurrent,
        autoSliding,
        horizontalDrag,
        hasHorizontalDragged,
        verticalDrag,
        doubleThumbsScale,
        totalPlayStatus,
        showAskTaPanel,
        showNoMorePanel,
        videoUrl
    ) {
        // autoSliding ends up true only when none of the blockers is set. For example, a selected,
        // playing picture story with no drag gives true, while any story with a video gives false.
        if (selectedCurrent) {
            if (!doubleThumbsScale && horizontalDrag) {
                hasHorizontalDragged = true
            }
            autoSliding =
                !(horizontalDrag || verticalDrag || doubleThumbsScale || !totalPlayStatus || hasHorizontalDragged || showAskTaPanel || showNoMorePanel || (videoUrl.isNotEmpty()))
        } else {
            // A page that is not selected stops sliding and closes its music panel.
            autoSliding = false
            showMusicPanel = false
        }
    }

    // 每 3 秒翻到下一页，到最后一页后回到第一页
    LaunchedEffect(autoSliding, page, selectedCurrent) {
        // Any key change cancels a pending delay. Since each step writes page, the effect runs
        // again and forms a loop. From the last slide it wraps to 0, so with 3 slides, slide 2
        // goes to 0.
        if (!autoSliding || !selectedCurrent) {
            return@LaunchedEffect
        }
        delay(3000)
        val pageIndex = slideShowState.currentPage
        meetPageModel.lastAutoSlidePage = pageIndex
        if (pageIndex >= (slideShowCount - 1)) {
            slideShowState.animateScrollToPage(0)
            page = 0
        } else {
            slideShowState.animateScrollToPage(pageIndex + 1)
            page = pageIndex + 1
        }
        // Sends report type 1 when a step lands on the last slide, for example when moving to
        // slide 2 of 3.
        if (page == slideShowCount - 1) {
            meetPageModel.reportEventStats(workStoryItem.account?.id.orEmpty(), 1)
        }
    }

    // The effect below sets this flag, and the next composition uses it. The view is reported once
    // per change of selection, id or panel state, and only while the page is selected with the
    // panel hidden.
    var enableReportViewAccount by remember { mutableStateOf(false) }
    if (enableReportViewAccount) {
        if (selectedCurrent && workStoryId.isNotEmpty() && !showNoMorePanel) {
            meetPageModel.reportViewedAccount(workStoryId)
        }
        enableReportViewAccount = false
    }

    LaunchedEffect(selectedCurrent, workStoryId, showNoMorePanel) {
        enableReportViewAccount = true
    }

    // 控制音频播放
    LaunchedEffect(selectedCurrent, totalPlayStatus, isMute, showNoMorePanel, meetPageModel.meetList.size, musicUrl) {
        // Prepares musicUrl when the page is playing, unmuted, not under panel control and has no
        // panel shown. After returning from the person page, it prepares only if audio was playing
        // on leaving. Otherwise it pauses. The list size is a key, so loading more items runs this
        // again.
        if (selectedCurrent) {
            if (musicUrl.isNotEmpty() && totalPlayStatus && !isMute && !isMusicPanelControlled && !showNoMorePanel) {
                // 不是从个人主页返回
                if (!meetPageModel.toPersonMainPage) {
                    MediaPlayerController.instance().prepare(musicUrl)
                } else {
                    if (lastPlayStatus) {
                        scope.launch {
                            if (selectedCurrent) {
                                MediaPlayerController.instance().prepare(musicUrl)
                            }
                        }
                    }
                }
            }
            // 主动控制结束
            if (totalPlayStatus && isMusicPanelControlled) {
                isMusicPanelControlled = false
            }
            // 声音暂停
            if (!totalPlayStatus || showNoMorePanel || musicUrl.isEmpty()) {
                MediaPlayerController.instance().pause()
            }
        }
        // Cleared after every run, including on pages that are not selected, so the return flag
        // only affects the first run after the navigation.
        meetPageModel.toPersonMainPage = false
    }

    // onDispose sees the previous key value, so cleanup runs only when a selected page loses
    // selection or leaves composition. Cleanup removes the listener, resets play status and clears
    // the drag latch.
    DisposableEffect(selectedCurrent) {
        onDispose {
            if (selectedCurrent) {
                MediaPlayerController.instance().removeListener(mediaListener)
                totalPlayStatus = true
                hasHorizontalDragged = false
            }
        }
    }

    //进入页面
    LaunchedEffect(selectedCurrent) {
        // On selection the listener is added and isPlaying is synced. Only the page at index 0
        // reads the stored mute flag, and that page starts paused when muted.
        if (selectedCurrent) {
            MediaPlayerController.instance().addListener(mediaListener)
            isPlaying = MediaPlayerController.instance().isPlaying()
            if (index == 0) {
                isMute = readBoolean("KV_MEDIA_PLAYER_MUTE", false)
                totalPlayStatus = !isMute
            }
        }
    }

    // The handlers are reassigned on every composition, so they capture the current state. A long
    // press opens the story menu on Main.
    photoTapInterace.longPress = {
        scope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            showWorkStoryMenu(workStoryItem, scope, meetPageModel)
        }
    }
    photoTapInterace.doubleClick = {
        log("MeetContentSlideShow", "doubleClick :: ")
        likeOrCancelLike()
    }

    // A single tap toggles pause. Pausing also clears the drag latch, so resuming can start auto
    // sliding again.
    photoTapInterace.singleClick = {
        log("MeetContentSlideShow", "singleClick :: ")
        totalPlayStatus = !totalPlayStatus
        if (!totalPlayStatus) {
            hasHorizontalDragged = false
        }
    }

    // A null zoom state counts as not zoomed. While zoomed, auto sliding is off and drags don't
    // set the latch.
    photoTapInterace.doubleThumbs = {
        doubleThumbsScale = it.orFalse()
    }
}

/**
 * Switches on the key strings sent by MeetUserMenus, and an unknown key does nothing. The share
 * and add-friend branches can return early.
 */
private fun menuClick(
    it: String,
    meetPageModel: MeetPageModel,
    workStoryItem: WorkStoryItem,
    meetAccount: AccountDetail,
    showGift: ((Account) -> Unit)?,
    showOutMeetComments: (WorkStoryItem) -> Unit,
    showMusicPanel: () -> Unit,
    likeOrCancelLike: () -> Unit,
    lastPlayStatus: (Boolean) -> Unit,
) {
    when (it) {
        "MeetUserMenus_CLICK_MUSIC" -> {
            showMusicPanel()
        }

        "MeetUserMenus_CLICK_RED_HEART" -> {
            likeOrCancelLike()
        }

        "MeetUserMenus_CLICK_GIFT" -> {
            showGift?.invoke(meetAccount)
        }

        "MeetUserMenus_CLICK_Meet_Share" -> {
            val workStory = workStoryItem.workStory ?: return
            thinkingTrackDataParam(
                "use_share",
                mapOf("current_scene" to "故事")
            )
            val title = workStory.content.orEmpty()
            // Uses the first picture URL, then the first video thumbnail, then an empty string.
            val thumbUrl =
                workStory.pictures?.firstOrNull()?.url ?: workStory.videos?.firstOrNull()?.thumbnail
                    ?: ""
            showShareDialog("", title, thumbUrl, "", workStory.id.orEmpty(), 2, 0)
        }


        "MeetUserMenus_CLICK_Add_Friend" -> {
            // Returns without a dialog when validAccountStatus() returns true. Otherwise report
            // type 3 is sent from the dialog callback.
            if (validAccountStatus()) {
                return
            }
            showFriendApplyDialog(meetAccount.id) {
                meetPageModel.reportEventStats(meetAccount.id, 3)
            }
        }

        "MeetUserMenus_CLICK_Meet_Comments" -> {
            showOutMeetComments(workStoryItem)
            clickMeetCommentEvent()
        }

        "MeetUserMenus_CLICK_AVATAR" -> {
            // Works like the profile tap in MeetUserInfo and also sends report type 2.
            val playing = MediaPlayerController.instance().isPlaying()
            lastPlayStatus(playing)
            meetPageModel.toPersonMainPage = true
            navigate(
                PersonMainPage(
                    meetAccount.id,
                    sources = mutableListOf("遇见"),
                    startPlay = playing,
                )
            )
            meetPageModel.reportEventStats(meetAccount.id, 2)
        }
    }
}

/**
 * Sends the comment-click analytics event with the base parameters. The comments menu branch calls
 * it after opening the comments.
 */
fun clickMeetCommentEvent() {
    onEvent("click_meet_comment", "点击遇见页评论按钮", baseEventParams())
}
