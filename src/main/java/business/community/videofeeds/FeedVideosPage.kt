/*
 * Shows a vertically paged, full-screen video feed whose list comes from the next_videos endpoint
 * through Polymer, with a comments sheet that slides up over it. FeedVideosPage copies its route
 * arguments into FeedVideosViewModel and hands it, with a FeedCommentsViewModel, to
 * FeedVideosPageContent, which wires together the pager, the sheet and back handling.
 * handleFeedRequest loads each page and registers one (feed id, VideoViewState) pair per video in
 * model.playState. On every page change HandlePageScrollEffects marks only the visible feed as
 * playing, points the comments model at it and reports how long the previous video played. Each
 * page is drawn by FeedVideoItemPage, whose taps, long presses and menu actions call the private
 * helpers below.
 */
@file:OptIn(ExperimentalMaterial3Api::class)
package business.community.videofeeds

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.util.updateSource
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block
import and.composeapp.generated.resources.block_success
import and.composeapp.generated.resources.ic_meet_pic_player_pause
import and.composeapp.generated.resources.report
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import business.community.model.Feed
import business.community.model.FeedListPage
import business.friendship.showFriendApplyDialog
import business.gift.showMemberSendGiftDialog
import business.me.model.ProfileModel
import business.meet.LoadingLine
import business.meet.MeetUserInfo
import business.meet.MeetUserMenus
import business.meet.PlayerSlider
import business.meet.validAccountStatus
import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.composeGetKeywords
import business.report.ReportPage
import business.share.showShareDialog
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.requestAsObjectResult
import library.polymer.Polymer
import library.polymer.layout.PagerLayout
import library.request.ListPage
import library.request.Result
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import platform.navigate
import platform.setStatusAndNavigationBar
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.VideoView
import platform.widget.VideoViewState
import kotlin.math.absoluteValue

/**
 * Route screen for the video feed. feedId is sent with the first, token-less request; sources is
 * appended to the model's source list; commentsUp makes the first loaded page open its comments
 * sheet by itself.
 */
class FeedVideosPage(
    val feedId: String,
    val sources: List<String>? = null,
    val commentsUp: Boolean = false
) : RouteScreen() {
    companion object {
        const val ROUTE = "feedVideosPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // viewModel returns the same instance on later recompositions, but the lines after it run
        // every time Content composes and write the route arguments into that instance again.
        val model = viewModel { FeedVideosViewModel() }
        model.mFeedId = feedId

        // 更新来源
        with(model) {
            // Runs each time Content composes, appending the route sources and then applying this
            // page's label to mSources.
            mSources.addAll(sources?.toList() ?: emptyList())
            mSources.updateSource("帖子视频列表")
            mCommentsUp = commentsUp
        }

        val commentsModel = viewModel { FeedCommentsViewModel() }
        // The comments panel is flagged for loading before the content is built;
        // HandleBottomSheetState also sets the flag to true whenever the sheet changes.
        commentsModel.loadCommentPanel = true
        FeedVideosPageContent(model, commentsModel)
    }
}




@Composable
fun FeedVideosPageContent(model: FeedVideosViewModel, commentsModel: FeedCommentsViewModel) {
    LogCompositions("FeedVideosPage")
    setStatusAndNavigationBar(true)
    val scope = rememberCoroutineScope()
    // The page count is read through a lambda, so it follows the current size of polymerItems as
    // pages are appended or blocked feeds are removed.
    val state = rememberPagerState { model.polymerItems.size }
    // Page last reported by trackVideoViewingDuration. It starts at 0, the first page, and moves
    // only when that function advances it.
    var lastVerticalPage by remember { mutableStateOf(0) }
    // skipHiddenState = false lets the sheet be hidden. The back handler and the dim overlay use
    // this, together with the zero peek height, to put the sheet fully away.
    val scopeState = rememberBottomSheetScaffoldState(rememberStandardBottomSheetState(skipHiddenState = false))
    // These effects draw nothing; they keep commentsModel, back handling, paging and playback in
    // step with the pager and sheet states.
    HandleBottomSheetState(scopeState, commentsModel, scope)
    HandleBackPress(scopeState, commentsModel, scope)
    HandlePagerLoading(model, state)
    HandlePageScrollEffects(
        model = model,
        pagerState = state,
        commentsModel = commentsModel,
        lastVerticalPage = lastVerticalPage,
        updateVerticalPage = { lastVerticalPage = it }
    )
    Box(modifier = Modifier.fillMaxSize().clipToBounds().navigationBarsPadding()) {
        BottomSheetScaffold(
            scaffoldState = scopeState,
            sheetPeekHeight = 0.dp,
            sheetContainerColor = Color.White,
            sheetContentColor = Color.White,
            sheetContent = {
                FeedVideosCommentBottomSheet(commentsModel, scopeState, { feedId, commentCount ->
                    updateFeedCommentCount(model, feedId, commentCount)
                })
            },
            sheetShadowElevation = 0.dp,
            sheetTonalElevation = 0.dp,
            sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
            sheetDragHandle = {},
            containerColor = Color.White,
            contentColor = Color.White,
        ) {
            Box(Modifier.fillMaxSize().background(Color(0xFF000710))) {
                Polymer(
                    items = model.polymerItems,
                    modifier = Modifier.fillMaxSize(),
                    polymerState = model.polymerState,
                    onRequest = { page, token ->
                        handleFeedRequest(model, page, token) {
                            showOutComments(model, commentsModel, scope, scopeState)
                        }
                    },
                    onRecognize = { recognizeFeedResult(it as Result<*>?) as ListPage<Any>? },
                    layout = {
                        PagerLayout(state, 3, false)
                    }
                ) {
                    // Each Feed becomes one pager page. Its comment action opens the sheet only
                    // when mCommentsUp is false, that is, after any automatic opening from a fresh
                    // load has cleared the flag.
                    register(Feed::class) { feed ->
                        FeedVideoItemPage(feed, model, state) {
                            if (!model.mCommentsUp) {
                                showOutComments(model, commentsModel, scope, scopeState)
                            }
                        }
                    }
                }
                // Drawn after Polymer, so the gradient, the title bar and the dim layer sit above
                // the video pages, with the loading spinner above them all.
                VideoOverlayComponents(model, scope, scopeState)
                LoadingPanel(model)
            }
        }
    }
    // Starts the first refresh once; its token-less request is the one that sends feedId and shows
    // the loading panel.
    OnFirstLaunch {
        model.startRefreshing()
    }
    // The bars are set again here, after a delay, in addition to the call at the top of this
    // function.
    OnFirstLaunch(1500L) {
        setStatusAndNavigationBar(true)
    }
}

/**
 * Opens the comment sheet for the feed at model.currentIndex; if that index holds no Feed, nothing
 * happens. Comments from a previous feed are cleared before the sheet expands. isBottomSheetOut is
 * set at once rather than waiting for HandleBottomSheetState to see the Expanded value.
 */
internal fun showOutComments(
    model: FeedVideosViewModel,
    commentsModel: FeedCommentsViewModel,
    scope: CoroutineScope,
    state: BottomSheetScaffoldState
) {
    val feed = model.polymerItems.toList().getOrNull(model.currentIndex) as? Feed
    if (feed != null) {
        commentsModel.currentFeed = feed
        commentsModel.commentsCount = feed.commentCount
        commentsModel.polymerItems.clear()
        scope.launch { state.bottomSheetState.expand() }
        commentsModel.isBottomSheetOut = true
    }
}

@Composable
private fun HandleBottomSheetState(
    bottomSheetState: BottomSheetScaffoldState,
    commentsModel: FeedCommentsViewModel,
    scope: CoroutineScope
) {
    // Keyed on the sheet's settled value, so it reruns only when the sheet finishes moving to a
    // new value. Only Expanded counts as out; any other value sets the flag to false.
    LaunchedEffect(bottomSheetState.bottomSheetState.currentValue) {
        commentsModel.isBottomSheetOut = bottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded
        if (!commentsModel.loadCommentPanel) commentsModel.loadCommentPanel = true
    }
}

@Composable
private fun HandleBackPress(
    bottomSheetState: BottomSheetScaffoldState,
    commentsModel: FeedCommentsViewModel,
    scope: CoroutineScope
) {
    // When the sheet is out, the lambda starts hiding it and returns true; otherwise it returns
    // false and does nothing.
    RegisterBackPressed {
        if (commentsModel.isBottomSheetOut) {
            scope.launch { bottomSheetState.bottomSheetState.hide() }
            true
        } else false
    }
}

@Composable
private fun HandlePagerLoading(model: FeedVideosViewModel, pagerState: PagerState) {
    // Loads more only when the current page is the last one. With 10 pages, page 9 gives 10 - 9 =
    // 1 < 2 and loads, while page 8 gives 2 and does not. The pageCount > 0 check skips an empty
    // pager.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.pageCount > 0 && pagerState.pageCount > pagerState.currentPage &&
            pagerState.pageCount - pagerState.currentPage < 2
        ) {
            model.startLoading()
        }
    }
}

// 页面滑动/暂停/播放的判断/更新
@Composable
private fun HandlePageScrollEffects(
    model: FeedVideosViewModel,
    pagerState: PagerState,
    commentsModel: FeedCommentsViewModel,
    lastVerticalPage: Int,
    updateVerticalPage: (Int) -> Unit
) {
    // Runs once each time the settled current page changes. currentIndex is set before
    // updateCurrentFeedInfo because that function reads it. Tracking runs last, with the
    // lastVerticalPage value captured at composition.
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        model.onVerticalPageScrollFinished(currentPage)
        log("FeedVideosPage::play current video at $currentPage")
        model.currentIndex = currentPage
        updateVideoPlaybackStates(model, currentPage)
        updateCurrentFeedInfo(model, commentsModel)
        trackVideoViewingDuration(model, currentPage, lastVerticalPage, updateVerticalPage)
    }
}

// 视频的播放/暂停判断
private fun updateVideoPlaybackStates(model: FeedVideosViewModel, currentPage: Int) {
    // Exactly one entry plays: the one whose feed id matches the feed shown on the pager page.
    val currentFeedId = (model.polymerItems.toList().getOrNull(currentPage) as? Feed)?.id
    // Every entry is written, so videos on other pages are paused. When the page holds no Feed,
    // the id is null and every entry pauses.
    model.playState.forEach { (id, state) ->
        state.playing = currentFeedId != null && id == currentFeedId
        state.pendingPosition // 仅为触发getter
    }
}

/**
 * Points the comments model at the feed at currentIndex, so the sheet's target and count follow
 * the pager. An index without a Feed keeps the previous values.
 */
private fun updateCurrentFeedInfo(model: FeedVideosViewModel, commentsModel: FeedCommentsViewModel) {
    val feed = model.polymerItems.toList().getOrNull(model.currentIndex) as? Feed
    if (feed != null) {
        commentsModel.currentFeed = feed
        commentsModel.commentsCount = feed.commentCount
        log("FeedVideosPage::current commentCount = ${commentsModel.commentsCount}")
    }
}

/**
 * Reports a viewing-duration bucket for the page left behind, but only when the pager moved
 * forward by exactly one page; any other move leaves lastVerticalPage unchanged. Example: going
 * from page 2 to page 3 reads page 2's position, 12500, which becomes 12 and then "10_30".
 */
private fun trackVideoViewingDuration(
    model: FeedVideosViewModel,
    currentPage: Int,
    lastVerticalPage: Int,
    updateVerticalPage: (Int) -> Unit
) {
    if (currentPage - lastVerticalPage == 1) {
        // A feed with no playState entry reports position 0, which falls in the "0_5" bucket.
        val feed = model.polymerItems[lastVerticalPage] as Feed?
        val position = model.playState.firstOrNull { it.first == feed?.id }
            ?.second?.position ?: 0

        thinkingTrackDataParam(
            "video_playing",
            mapOf("viewing_duration" to getViewingDurationCategory(position / 1_000))
        )
        // Advancing lastVerticalPage here makes the next forward step measure the page just
        // reached.
        updateVerticalPage(currentPage)
    }
}

/**
 * Maps whole seconds to a bucket label: 7 gives "5_10", and 30 or more gives "30+". Negative
 * values also fall through to "30+".
 */
private fun getViewingDurationCategory(duration: Int): String {
    return when {
        duration in 0..4 -> "0_5"
        duration in 5..9 -> "5_10"
        duration in 10..29 -> "10_30"
        else -> "30+"
    }
}

/**
 * Called when the comment sheet reports a new count for feedId. The Feed is changed in place, then
 * the list is cleared and refilled with the same items in the same order, so polymerItems is
 * written even though no element changed. An unknown feedId changes nothing.
 */
private fun updateFeedCommentCount(model: FeedVideosViewModel, feedId: String, commentCount: Int) {
    val items = model.polymerItems.toMutableList()
    val feed = items.firstOrNull { it is Feed && it.id == feedId } as? Feed
    if (feed != null) {
        feed.commentCount = commentCount
        model.polymerItems.clear()
        model.polymerItems.addAll(items)
    }
}

/**
 * Fetches one page of videos. A null or empty token marks a fresh load, and only then is the
 * loading panel toggled, feed_id sent and the first video set playing. The loading flag is changed
 * through launches on the main dispatcher, and the finally block clears it even when the request
 * throws.
 */
internal suspend fun handleFeedRequest(
    model: FeedVideosViewModel, page: Int, token: String?, attachEvents: () -> Unit
): Result<FeedListPage> {
    if (token.isNullOrEmpty()) model.viewModelScope.launch(Dispatchers.Main) { model.loadingPanel = true }
    val result = try {
        BaseAPI.path("v3/feed/next_videos")
            .addQuery("page_size", page)
            .addQuery("page_token", token)
            .addQuery("feed_id", if (!token.isNullOrEmpty()) "" else model.mFeedId) // 新刷新页面 token为空时才传feed_id
            .requestAsObjectResult<FeedListPage>()
    } finally {
        if (token.isNullOrEmpty()) model.viewModelScope.launch(Dispatchers.Main) { model.loadingPanel = false }
    }
    // 为每个视频登记播放状态，新刷新时第一个视频自动播放
    result.data?.items?.forEachIndexed { index, it ->
        val currentPosition = index == 0 && token.isNullOrEmpty()
        // Items whose feedContent id is null or empty get no playState entry;
        // return@forEachIndexed skips only that item.
        val feedId = it?.feedContent?.id.let { content -> if (content.isNullOrEmpty()) return@forEachIndexed else content }
        // Entries are appended here; this function removes none, so a refresh adds further pairs
        // to playState.
        model.playState.add(Pair(feedId, VideoViewState().apply { playing = currentPosition }))
    }
    // On a fresh load opened with commentsUp, attachEvents opens the comments sheet once. The flag
    // is then cleared, so later fresh loads do not open it again and the item comment taps start
    // to act.
    if (token.isNullOrEmpty()) model.viewModelScope.launch(Dispatchers.Main) {
        if (model.mCommentsUp) {
            // The empty IO block only suspends and returns to the main dispatcher before
            // attachEvents runs.
            withContext(Dispatchers.IO) { }
            attachEvents()
            model.mCommentsUp = false
        }
    }
    return result
}

/**
 * Unchecked cast: the result Polymer hands over is taken to be the Result<FeedListPage> from
 * handleFeedRequest. A result with null data gives null.
 */
@Suppress("UNCHECKED_CAST")
internal fun recognizeFeedResult(result: Result<*>?): ListPage<Feed>? {
    return (result as Result<FeedListPage>).data?.transform("FEED_VIDEOS")
}

/**
 * Overlays above the pager: a top gradient, a transparent bar with a back arrow that pops this
 * screen, and a full-screen dim layer.
 */
@Composable
private fun VideoOverlayComponents(model: FeedVideosViewModel, scope: CoroutineScope, state: BottomSheetScaffoldState) {
    // 添加顶部渐变
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(184.dp)
            .background(listOf(Color(0x4C080808), Color.Transparent))
    )
    // 添加标题栏
    MediumTopAppBar(
        title = {},
        navigationIcon = {
            Box(
                modifier = Modifier.padding(start = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                NavigationIcon(
                    colorFilter = ColorFilter.tint(Color.White)
                ) {
                    pop()
                }
            }
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
    // 添加内容变暗
    Box(
        modifier = Modifier
            .background(
                if (state.bottomSheetState.currentValue == SheetValue.Expanded) Color(0x99000000)
                else Color.Transparent
            )
            .fillMaxSize()
            .then(
                if (state.bottomSheetState.currentValue == SheetValue.Expanded) Modifier
                    .noIndicationClickable {
                        scope.launch { state.bottomSheetState.hide() }
                    }
                else Modifier
            )
    )
}

@Composable
fun LoadingPanel(model: FeedVideosViewModel) {
    // Shown while loadingPanel is true; in this file handleFeedRequest sets it around token-less
    // requests.
    if (model.loadingPanel) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = Color(0xFFF19F15),
                strokeWidth = 3.dp,
                trackColor = ColorA(0xF19F15, 0.1f)
            )
        }
    }
}

/**
 * One pager page. The remembered holders are given the feed's current values on every
 * recomposition, so they hold whatever the feed carries at that point. The play state is the
 * object stored in model.playState for feed.id, or a fresh VideoViewState when none is found.
 */
@Composable
internal fun FeedVideoItemPage(feed: Feed, model: FeedVideosViewModel, pagerState: PagerState, onCommentClick: () -> Unit) {
    // The index is captured once, when the page is first composed, and is used only for the fade
    // below.
    val indexMutableState = remember { mutableStateOf(model.polymerItems.indexOf(feed)) }

    val video = feed.video
    val playerState = model.playState.find { it.first == feed.id }
    val playerStateMutableState = remember { mutableStateOf(playerState?.second ?: VideoViewState()) }.apply { value = playerState?.second ?: VideoViewState() }
    val playing = playerStateMutableState.value.playing
    val playingMutableState = remember { mutableStateOf(playing) }.apply { value = playing }

    val account = feed.account ?: Account()
    val accountMutableState = remember { mutableStateOf(account) }.apply { value = account }
    val likeStatusMutableState = remember { mutableStateOf(feed.likeStatus) }.apply { value = feed.likeStatus }
    val likeCountMutableState = remember { mutableStateOf(feed.likeCount) }.apply { value = feed.likeCount }
    val commentCountMutableState = remember { mutableStateOf(feed.commentCount) }.apply { value = feed.commentCount }
    val profileMutableState = remember { mutableStateOf(feed.profile) }.apply { value = feed.profile }
    val isFriendMutableState = remember { mutableStateOf(feed.profile?.isFriend.orFalse()) }.apply { value = feed.profile?.isFriend.orFalse() }

    // Keeps the pause icon's flag in step when playing changes on the shared state object.
    LaunchedEffect(playerStateMutableState.value.playing) {
        playingMutableState.value = playerStateMutableState.value.playing
    }

    Box(modifier = Modifier.fillMaxSize().graphicsLayer {
        // 页面过渡期 淡入淡出
        val pageOffset = (pagerState.currentPage - indexMutableState.value + pagerState.currentPageOffsetFraction).absoluteValue.coerceIn(0f, 1f)
        alpha = lerp(start = 0.1f, stop = 1.0f, fraction = 1f - pageOffset)
    }, contentAlignment = Alignment.Center) {
        // A single tap toggles playing on the state object, which is shared with the model's
        // playState entry when one exists. A double tap likes or unlikes, and a long press opens
        // the report/block menu.
        Box(modifier = Modifier.clipToBounds().navigationBarsPadding().fillMaxSize().pointerInput("tap") {
            detectTapGestures(
                onDoubleTap = { handleDoubleTap(feed, accountMutableState.value, model) },
                onLongPress = { handleLongPress(feed, accountMutableState.value, model) },
                onTap = { playerStateMutableState.value.playing = !playerStateMutableState.value.playing }
            )
        }, contentAlignment = Alignment.Center) {
            // The aspect ratio is applied only when both sizes are positive: 720 by 1280 gives
            // 0.5625. A missing or zero size leaves the video filling the box.
            val aspectModifier = if (video?.width ?: 0 > 0 && video?.height ?: 0 > 0) {
                Modifier.aspectRatio((video?.width ?: 0) * 1f / (video?.height ?: 0))
            } else Modifier
            VideoView(
                url = video?.url ?: "", modifier = Modifier.fillMaxSize().then(aspectModifier),
                state = playerStateMutableState.value
            )
            if (!playingMutableState.value) { // 暂停时显示paused按钮
                ResImage(
                    res = Res.drawable.ic_meet_pic_player_pause,
                    modifier = Modifier.size(88.dp).align(Alignment.Center),
                )
            }
        }
        // 渲染视频的播放进度条
        if (playerStateMutableState.value.downloading) {
            // A loading line shows while downloading and the seek slider once downloaded;
            // otherwise neither is shown.
            LoadingLine()
        } else if (playerStateMutableState.value.downloaded) {
            PlayerSlider(playerStateMutableState.value)
        }
        // 用户信息栏
        MeetUserInfo(
            account.name,
            account.gender, account.age, profileMutableState.value?.account?.location
                ?: listOf(), (profileMutableState.value?.account?.composeGetKeywords()
                ?: listOf()).joinToString("."),
            profileMutableState.value?.account?.status
                ?: 0, profileMutableState.value?.scoreRank, profileMutableState.value?.vipCard,
            feed.content ?: "", Modifier.padding(0.dp, 0.dp, 0.dp, 11.dp),
            {
                onCommentClick()
            },
            { navigate(PersonMainPage(accountMutableState.value.id)) }
        )
        // 用户互动栏
        MeetUserMenus(
            accountMutableState.value.id, accountMutableState.value,
            likeCountMutableState.value, commentCountMutableState.value,
            model.showLikeAnim, likeStatusMutableState.value,
            isFriendMutableState.value, "", false,
            {
                // Menu clicks arrive as action strings and are routed by handleMenu.
                handleMenu(feed, model, onCommentClick, accountMutableState, likeStatusMutableState, likeCountMutableState, profileMutableState, it)
            }, { model.showLikeAnim = false },
            Modifier.navigationBarsPadding().padding(0.dp, 0.dp, 0.dp, 9.dp)
        )
    }
}

/**
 * Dispatches a MeetUserMenus action string; unknown strings do nothing. Like changes made here
 * write only the page's mutable holders, which FeedVideoItemPage copies back from the feed's
 * fields on its next recomposition.
 */
private fun handleMenu(
    feed: Feed, model: FeedVideosViewModel,
    onCommentClick: () -> Unit,
    accountMutableState: MutableState<Account>,
    likeStatusMutableState: MutableState<Int>,
    likeCountMutableState: MutableState<Int>,
    profileMutableState: MutableState<ProfileModel?>,
    it: String
) {
    when (it) {
        "MeetUserMenus_CLICK_AVATAR" ->
            navigate(PersonMainPage(accountMutableState.value.id))

        "MeetUserMenus_CLICK_GIFT" -> {
            // The feed's own id is passed as the gift source, together with the model's source
            // list.
            showMemberSendGiftDialog(
                targetAccount = feed.account, senderAccount = AccountManager.account, defaultGiftId = null,
                giftSourceType = 5, giftSourceId = feed.id, sources = model.mSources, fromConversation = false,
                canNote = true, onSuccess = null, onRecharge = {
                    showRechargeCoinBottomDialog(it, "送礼弹窗")
                }
            )
        }

        "MeetUserMenus_CLICK_Meet_Share" ->
            feed.let {
                showShareDialog(
                    "\u3000\u3000",
                    if (it.content.isNullOrEmpty()) "　" else it.content ?: "",
                    it.images?.firstOrNull()?.url ?: "",
                    Feed.makeUrl(it.id),
                    it.id,
                    1,
                    2,
                    avatar = it.account?.avatar.orEmpty(),
                    nickname = it.account?.name.orEmpty(),
                    urls = it.images?.map { it.url ?: "" }?.take(2),
                )
            }

        "MeetUserMenus_CLICK_Add_Friend" ->
            if (validAccountStatus()) return
            else showFriendApplyDialog(profileMutableState.value?.account?.id ?: "")

        "MeetUserMenus_CLICK_RED_HEART" -> {
            // Own videos cannot be liked. Any status other than 1 counts as not liked, so like
            // sets 1 and adds one, while dislike sets 2 and subtracts one, each inside the
            // callback given to the model.
            if (AccountManager.accountId != accountMutableState.value.id) {
                feed.id.let {
                    if (likeStatusMutableState.value != 1) model.like(it) {
                        likeStatusMutableState.value = 1
                        likeCountMutableState.value += 1
                    } else model.dislike(it) {
                        likeStatusMutableState.value = 2
                        likeCountMutableState.value -= 1
                    }
                }
            }
        }
        "MeetUserMenus_CLICK_Meet_Comments" -> onCommentClick()
    }
}

// 双击该视频点赞或取消点赞
private fun handleDoubleTap(feed: Feed, account: Account, model: FeedVideosViewModel) {
    // Unlike handleMenu, this writes the Feed itself, so the change survives recompositions
    // through the holders that FeedVideoItemPage reloads from the feed.
    if (AccountManager.accountId != account.id) {
        feed.id.let {
            if (feed.likeStatus != 1) model.like(it) {
                feed.likeStatus = 1
                feed.likeCount ++
            } else model.dislike(it) {
                feed.likeStatus = 2
                feed.likeCount --
            }
        }
    }
}

// 长按该视频弹出menu菜单
private fun handleLongPress(feed: Feed, account: Account, model: FeedVideosViewModel) {
    // The menu is offered only on other users' videos.
    if (AccountManager.accountId != account.id) {
        showBottomSheetDialog(
            arrayOf<StringResource>(Res.string.report, Res.string.block),
        ) {
            when (it) {
                Res.string.report -> navigate(
                    ReportPage(feed.accountId ?: "", feed.id, "")
                )

                // Blocking removes the feed only from the local list, using the same
                // clear-and-refill as the comment count update; the pager's count lambda then sees
                // one page fewer.
                Res.string.block -> {
                    toast(Res.string.block_success)
                    val items = model.polymerItems.toMutableList()
                    items.remove(feed)
                    model.polymerItems.clear()
                    model.polymerItems.addAll(items)
                }
            }
        }
    }
}
