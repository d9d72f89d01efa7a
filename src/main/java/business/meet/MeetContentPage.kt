/*
 * Shows a vertically paged feed of work-story entries held in a MeetPageModel, with
 * pull-to-refresh, loading when the user nears the end, history loading at the top, and a one-time
 * restore of the list from MemoryCache. MeetContentPageContent owns the PagerState and a coroutine
 * scope, and drives requests by setting model flags such as loadData, refreshing and
 * enableAutoLoadHistory, which its effects then react to. The cache restore stores a work-story id
 * and fills meetList; a later flow on the pager scrolls to that story once pages can scroll.
 * loadHistoryData calls reqMeets(true), scrolls by the reported count, then calls reqMeets(false).
 * getSlideShowList builds the slide composables that each page passes to MeetContentSlideShow.
 */
package business.meet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.common.LoadPageState
import business.home.MeetPageModel
import business.meet.model.WorkStoryItem
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.OnLaunchFlow
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateOf
import library.util.MemoryCache
import library.widget.pager.Pager
import platform.OnNavigationResult
import platform.setStatusAndNavigationBar
import platform.util.log

/**
 * A page plays only while selectedCurrent is true and it is the pager's current page; a change of
 * selectedCurrent disposes the effect below, which stops playback.
 */
@Composable
fun MeetContentPageContent(
    selectedCurrent: Boolean,
    meetPageModel: MeetPageModel,
    onClick: (() -> Unit)? = null,
    showGift: ((Account) -> Unit)? = null,
    callback: (() -> Boolean) -> Unit,
    showOutMeetComments: (WorkStoryItem) -> Unit
) {
    setStatusAndNavigationBar(true)
    LogCompositions("compose::MeetContentPageContent")
    // saveablePage is a read-only delegate, so the pager always starts at the saved value, which
    // defaults to 0.
    val saveablePage by rememberSaveableMutableStateOf(0)
    // The page count lambda reads meetList.size, so the pager grows and shrinks with the model's
    // list.
    val state = rememberPagerState(initialPage = saveablePage) { meetPageModel.meetList.size }
    val coroutineScope = rememberCoroutineScope()

    val initialFastForward by rememberMutableStateOf(false)
    val pullRefreshState =
        rememberPullToRefreshState()


    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullToRefresh(meetPageModel.refreshing, pullRefreshState) {
                log("MeetContentPage", "refresh data")
                // With an empty list, a pull resets the load state and sets loadData, which starts
                // the reqMeets effect below; with a non-empty list it loads history instead.
                meetPageModel.refreshing = true
                if(meetPageModel.meetList.isEmpty()){
                    meetPageModel.loadState.reset()
                    meetPageModel.loadData = true
                }else{
                    loadHistoryData(meetPageModel, state, coroutineScope)
                }
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A snapPositionalThreshold of 0.5 makes a fling settle on the next page only once it
            // has moved past half a page.
            Pager(
                state,
                Modifier.fillMaxWidth().weight(1f),
                0,
                flingBehavior = PagerDefaults.flingBehavior(
                    state,
                    snapAnimationSpec = spring(stiffness = 1500f),
                    snapPositionalThreshold = 0.5f
                )
            ) { index ->

                val item = meetPageModel.meetList[index]
                // Every composition copies music and the like and comment counts from the item
                // onto its account; a missing workStory gives counts of 0.
                val accountDetail = item.account
                accountDetail?.let {
                    it.music = item.music
                    it.likeCount = item.workStory?.likeCount ?: 0
                    it.commentCount = item.workStory?.commentCount ?: 0
                }
                accountDetail?.let { workerDetail ->
                    val currentItem = item
                    // One PhotoTapInterace instance serves each page: its onTapAction goes to the
                    // slides and the same object goes to the slideshow.
                    val photoTap = remember { mutableStateOf(PhotoTapInterace()) }
                    var showComments by remember { mutableStateOf(false) }
                    // 最后一页且超出浏览限制时显示结束提示
                    showComments = index == meetPageModel.meetList.size - 1 && meetPageModel.loadState.outViewLimit
                    val videos = currentItem.workStory?.videos
                    val photos = currentItem.workStory?.pictures
                    // showComments is a key of getSlideShowList's remember, so the slides are
                    // rebuilt when the last page crosses the view limit.
                    val slideShowList = getSlideShowList(
                        meetPageModel,
                        account = workerDetail,
                        videos,
                        photos,
                        action = photoTap.value::onTapAction,
                        showComments,
                    )
                    // outAction updates the model entry at this index, including its like count,
                    // while updateLikeStatus only sets isLike on the item.
                    MeetContentSlideShow(
                        meetPageModel,
                        index,
                        currentItem,
                        slideShowList,
                        selectedCurrent && state.currentPage == index,
                        state,
                        photoTapInterace = photoTap.value,
                        showNoMoreRecharge = showComments,
                        outAction = { value ->
                            changeLikeStatus(
                                meetPageModel,
                                index,
                                value,
                            )
                            log("MeetContentPage", "outAction :changeLikeStatus = {$index, $value}")
                        },
                        onClick = onClick,
                        showGift = showGift,
                        callback = callback,
                        updateLikeStatus = { liked ->
                            currentItem.isLike = liked == 1
                        },
                        showOutMeetComments = showOutMeetComments
                    )
                }
            }
            // Slides MeetBottom in and out over 300 ms from 500 px below, only while
            // initialFastForward is true.
            AnimatedVisibility(
                visible = initialFastForward,
                enter = slideInVertically(animationSpec = tween(300), initialOffsetY = { 500 }),
                exit = slideOutVertically(animationSpec = tween(300), targetOffsetY = { 500 }),
            ) {
                MeetBottom()
            }
        }
        // 刷新指示器
        PullToRefreshDefaults.Indicator(
            modifier = Modifier.padding(top = 64.dp).align(alignment = Alignment.TopCenter),
            state = pullRefreshState,
            isRefreshing = meetPageModel.refreshing,
            color = Color(0xFFF19F15)
        )

    }
    // 2.5 秒后结束刷新状态
    if (meetPageModel.refreshing) {
        // While refreshing stays true, one reset is scheduled after 2500 ms, so the
        // indicator ends on a timer, not when the data arrives.
        LaunchedEffect(Unit) {
            delay(2500)
            meetPageModel.refreshing = false
        }
    }

    // Keyed on loadData, so this runs again only when the flag changes; setting it to true while
    // it is already true does not start a new request.
    LaunchedEffect(meetPageModel.loadData) {
        if (meetPageModel.loadData) {
            meetPageModel.reqMeets()
        }
    }


    // 切换页面重置播放
    LaunchedEffect(state) {
        // snapshotFlow emits the current page once at start and again on each change, and every
        // emission turns playback back on.
        snapshotFlow { state.currentPage }.collect {
            meetPageModel.setSlideshowPlayingStatus(true)
        }
    }

    // Reruns when the page or the list size changes. With 5 items, loading starts on page 3, the
    // second to last; with 1 item, size - 2 is -1, so the else branch loads on page 0.
    LaunchedEffect(state.currentPage, meetPageModel.meetList.size) {
        if (meetPageModel.meetList.isNotEmpty()) {
            if(meetPageModel.meetList.size -2 >= 0){
                if (state.currentPage == (meetPageModel.meetList.size -1) -1) {
                    // 到了倒数第二个，又得加载了
                    meetPageModel.loadData = true
                }
            }else if (state.currentPage == meetPageModel.meetList.size -1) {
                // 到了最后一个，又得加载了
                meetPageModel.loadData = true
            }
            // Being on page 0 loads history only while enableAutoLoadHistory is true; the
            // first-launch block below sets it to false.
            if (state.currentPage == 0 && meetPageModel.enableAutoLoadHistory) {
                loadHistoryData(meetPageModel, state, coroutineScope)
            }
        }
    }

    // onDispose runs when selectedCurrent changes and when this composable leaves, so playback
    // stops before the new state takes effect.
    DisposableEffect(selectedCurrent) {
        onDispose {
            //停止播放
            meetPageModel.setSlideshowPlayingStatus(false)
        }
    }
    // 同步当前 page 给 model
    OnLaunchFlow(emitter = { state.currentPage }) { page ->
        meetPageModel.currentPage = page
        log("MeetPage::currentPage=${meetPageModel.currentPage}")
    }
    // 存在缓存的情况下，选中的用户，需要前置到最新的索引位。 进行一次，在前景运行的情况下
    OnLaunchFlow(emitter = { state.pageCount to state.canScrollForward }) {
        log("MeetContentPage::OnLaunchFlow::count=${it.first},canScrollForward=${it.second}")
        if (it.first > 0 && it.second == true) {
            val selectedWorkStoryId = meetPageModel.initCachedWorkStoryId
            if (selectedWorkStoryId.isEmpty()) return@OnLaunchFlow
            val dataList = meetPageModel.meetList
            if (dataList.isEmpty()) return@OnLaunchFlow
            coroutineScope.launch {
                var find = false
                for ((index, meet) in dataList.withIndex()) {
                    if (meet.workStory?.id == selectedWorkStoryId) {
                        find = true
                        val selectedTargetPage = index
                        // The wait grows with distance behind the target but is never under 500
                        // ms. For example, current page 100 and target 20 give 800 ms; a target
                        // ahead of the current page gives a negative product, so the wait is 500
                        // ms.
                        val delayS =
                            kotlin.math.max(500L, ((state.currentPage - selectedTargetPage) * 10).toLong())
                        if (state.currentPage != selectedTargetPage) {
                            // 避免来回滚动
                            delay(delayS)
                            // The loop breaks at the first matching id, so duplicate ids scroll to
                            // the earliest one.
                            state.scrollToPage(selectedTargetPage)
                            log("MeetContentPage", "selectPage scrollToPage : $it")
                        } else log("MeetContentPage", "selectPage scrollToPage pageIndex eq : $it")
                        break
                    }
                }
                log("MeetContentPage", "MeetContentPage::find cached selectedWorkStoryId = $selectedWorkStoryId, $find")
            }

        }
    }
    // 只准备执行一次不干扰
    OnFirstLaunch {
        // 读取缓存的列表信息
        val tempDataList = MemoryCache.get("meetList") as? List<WorkStoryItem>
        // The cached list is used only when the list, its load state and the current story id are
        // all present and non-empty; otherwise a fresh load is requested through loadData.
        val meetListLoadState = MemoryCache.get("meetListLoadState") as? LoadPageState
        val currentWorkStoryId = MemoryCache.get("currentWorkStoryId") as? String
        // This runs before either branch, so the page-0 check above does not load history on this
        // first pass, and the load state starts from reset.
        meetPageModel.enableAutoLoadHistory = false
        meetPageModel.loadState.reset()
        if (tempDataList.isNullOrEmpty() || meetListLoadState == null || currentWorkStoryId.isNullOrEmpty()) {
            meetPageModel.loadData = true
        } else {
            // 缓存 设置当前索引
            coroutineScope.launch {
                // The id is set before the list is filled, so the scroll flow above finds it once
                // the cached pages appear; addAll appends to whatever the list already holds.
                meetPageModel.initCachedWorkStoryId = currentWorkStoryId
                meetPageModel.loadState.outViewLimit = meetListLoadState.outViewLimit
                meetPageModel.meetList.addAll(tempDataList)
            }
        }
    }


    // 监听其他页面的筛选
    OnNavigationResult("meetFilterPage") { refresh: Boolean ->
        if (refresh) { // 需要刷新了
            coroutineScope.launch {
                // Reloads the list from its first page with the new filter.
                meetPageModel.startRefresh()
            }
        }
    }
}

/**
 * likeState 1 means liked and any other value unliked. An index below 0 or past the end is
 * ignored. The count moves by one and never drops below 0: a count of 0 that is unliked stays 0. A
 * null workStory skips the count update.
 */
private fun changeLikeStatus(model: MeetPageModel, index: Int, likeState: Int) {
    val isLike = likeState == 1
    if (index >= 0) {
        model.meetList.getOrNull(index)?.let { items ->
            items.isLike = isLike
            items.workStory?.likeCount =
                (items.workStory?.likeCount ?: 0).let {
                    if (isLike) it + 1 else (it - 1).coerceAtLeast(0)
                }
            log("MeetContentPage", "isLike = $isLike, new likeCount = ${items.workStory?.likeCount}")
        }
    }
}

private fun loadHistoryData(
    model: MeetPageModel,
    state: PagerState,
    coroutineScope: CoroutineScope
) {
    model.reqMeets(true) { addedCount ->
        log("MeetContentPage", "reqMeets done addedCount: $addedCount")
        // The scroll target is addedCount clamped to the list: 3 added to a list of 10 gives page
        // 3, a negative count gives page 0, and 12 added with 10 items gives page 9.
        val currentPage = kotlin.math.max(addedCount, 0)
            .coerceAtMost(model.meetList.size - 1)
        // Scrolls only when the pager already has the target page.
        if (state.pageCount > currentPage) {
            coroutineScope.launch {
                state.scrollToPage(currentPage)
            }
            log("MeetContentPage", "real scrollToPage : $currentPage")
        }

        // The second request is launched on the IO dispatcher right after the scroll is queued and
        // does not wait for the scroll to finish.
        coroutineScope.launch(Dispatchers.IO) {
            model.reqMeets(false)

        }
    }
}

// 有视频时只取第一个可用视频，否则取全部可用图片
@Composable
fun getSlideShowList(
    meetPageModel: MeetPageModel,
    account: AccountDetail?,
    videos: List<Photo>?,
    pictureUrls: List<Photo>?,
    action: (Int) -> Unit,
    showNoMoreRecharge : Boolean,
): SnapshotStateList<@Composable (Boolean) -> Unit> = remember(account, pictureUrls, showNoMoreRecharge) {
    // The remember keys are account, pictureUrls and showNoMoreRecharge, so a change only to
    // videos or the model reuses the old list. A null account status counts as 0, so isGlamGal is
    // false.
    mutableStateListOf<@Composable (Boolean) -> Unit>().apply {
        val isGlamGal = (account?.status ?: 0) > 1
        if (!videos.isNullOrEmpty())
            // If videos is non-empty but none has status under 2, no slide is added and pictures
            // are not used, leaving the list empty.
            videos.firstOrNull { it.status < 2 }?.let { photo ->
                this.add {isCurrentPlay ->
                    MeetPhotoContent(isCurrentPlay,meetPageModel, photo, true,showNoMoreRecharge,
                        isGlamGal
                        ,action)
                }

            }
        else
            pictureUrls?.filter { it.status < 2 }?.forEach { photo ->
                if (photo.url.isNullOrEmpty()) return@forEach
                // Each picture slide captures its own photo; pictures with a null or empty url
                // were skipped before this point.
                this.add {isCurrentPlay->
                    MeetPhotoContent(isCurrentPlay,meetPageModel, photo, true,showNoMoreRecharge,
                        isGlamGal
                        ,action)
                }
            }
    }
}
