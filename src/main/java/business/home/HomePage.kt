/*
 * Builds the home screen as a route whose content creates a theme-bound HomePageModel and shows a
 * composable that wires one message model, four feed view models, a four-tab pager and a four-page
 * community pager. On first launch and on each return to the foreground it starts usage timing.
 * Going to the background stops timing and pauses videos. Event-bus commands and pending tab
 * requests are turned into pager scrolls. Each change of the visible tab flows through
 * OnLaunchFlow into the model, the status bar and the banner manager. The inner layout draws the
 * pages and the bottom panel, then overlays a draggable gift float that snaps to the nearer side
 * edge, a mutual-follow panel, task rewards and an account-switcher dropdown.
 */
package business.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnLaunch
import library.widget.theme.LocalTheme
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_exit_app
import and.composeapp.generated.resources.home_message_no_conversation
import and.composeapp.generated.resources.ic_search_field_close
import and.composeapp.generated.resources.shadow_circle
import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import business.account.CreateAccountPage
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.common.ActivityDataTrack
import business.common.RegisterBackPressed
import business.community.CommunityPageContent
import business.community.FeedsViewModel
import business.community.PersonMainPage
import business.debug.isDebugSkipAdsAndPopupsEnabled
import business.home.widget.HomePageBottomPanel
import business.home.widget.NewUserGiftPackCornerFloat
import business.home.widget.SoulMatchCorner
import business.im.WelbelioClient
import business.mall.getAvatarBaseMemory
import business.model.bean.FeedPublishRequest
import business.me.DrawerContainer
import business.me.MePageContent
import business.meet.startBellMatch
import business.message.MessagePageContent
import business.message.MessagePageModel
import business.message.widget.MessageBannerManager
import business.model.api.UserApi
import business.party.PartyPageContent
import business.vip.VipDetailPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.OnLaunchFlow
import library.extension.Ref
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.util.RecordTimeManager
import library.widget.AddButton
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.pager.Pager
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.appBackground
import platform.debugMode
import platform.platform
import platform.navigate
import platform.setStatusAndNavigationBar
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.getNavigationBarHeight
import platform.util.log
import platform.util.onEvent
import platform.util.readBoolean
import platform.util.readString
import platform.util.setOnBackgroundListener
import platform.util.thinkingUpgradeUserSet
import platform.util.time2Date
import platform.util.toast
import platform.widget.HeadNetImage
import kotlin.math.roundToInt

class HomePage : RouteScreen() {
	companion object {
		const val ROUTE = "homePage"
	}

	/**
	 * Navigation finds this screen by the "homePage" string held in ROUTE.
	 */
	override val route: String = ROUTE

	@Composable
	override fun Content() {
		val theme = LocalTheme.current
		// The initializer is rebuilt only when the theme changes
		val initializer: CreationExtras.() -> HomePageModel = remember(theme) { { HomePageModel(theme) } }
		// viewModel only calls the initializer when no HomePageModel is stored for this owner yet,
		// so a new theme-bound initializer has no effect on an instance that already exists.
		val model = viewModel<HomePageModel>(initializer = initializer)
		HomePageContent(model)
		OnLaunch {
			model.uploadUsageData()
		}
	}
}

/**
 * Plain top-level var, not snapshot state: setting it does not cause a recomposition, and it is
 * only acted on the next time HomePageContent composes, where it is reset and tab 1 is shown once.
 */
var toCommunity = false//是否跳转到社区

@Composable
fun HomePageContent(homePageModel: HomePageModel) {
    // Debug-only counter: Ref is not observable state, so the increment in SideEffect after each
    // applied composition does not trigger another one, and the log shows the count from before
    // this composition's increment.
    if (debugMode) {
        val compositions = remember { Ref(0) }
        SideEffect {
            compositions.value++
        }
        log("Compositions: compose HomePageContent ${compositions.value}")
    }
    // Resolved here because the viewModel initializer is not composable; the text is copied into
    // emptyIdleText only when the MessagePageModel is first created, so a later language change
    // does not update it.
    val appHome = stringResource(Res.string.home_message_no_conversation)
    val messageModel = viewModel(initializer = {
        MessagePageModel().also { model ->
            model.emptyState.run {
                emptyIdleDrawable = null
                emptyIdleText = appHome
                emptyBusyDrawable = null
            }
        }
    })
    val scope = rememberCoroutineScope()
    // All four feeds share the FeedsViewModel class, so distinct keys are what keep them from
    // resolving to one shared instance.
    val newFeedModel = viewModel(key = "TAG_FEED_NEW", initializer = { FeedsViewModel(false) })
    val hotFeedModel = viewModel(key = "TAG_FEED_LATEST", initializer = { FeedsViewModel(false) })
    val careFeedModel = viewModel(key = "TAG_FEED_RECOMMEND", initializer = { FeedsViewModel(false) })
    val myCareFeedModel = viewModel(key = "TAG_FEED_FRIEND", initializer = { FeedsViewModel(false) })
    val pagerState = homePageModel.pagerState
    // The community pager has four pages and starts on page 1; page 3 is the one requested by
    // CMD_TO_COMMUNITY_NEW further down.
    val contentPagerState = rememberPagerState(initialPage = 1) { 4 }
    OnFirstLaunch {
        thinkingUpgradeUserSet("app_ver", platform.versionName, true)
        thinkingUpgradeUserSet(
            "last_active_time",
            time2Date(currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
            true
        )
        // Both loops run on IO in the composition's scope, so they are cancelled when
        // HomePageContent leaves composition.
        scope.launch(Dispatchers.IO) { downloadFilesLoop() }
        scope.launch(Dispatchers.IO) { watchRecommendVisitors(scope) }
        HomePageContentStartCountTime(scope)
        HomePageContentReportWakeUp()
        homePageModel.refreshNewReadyTaskCount()
        launch(Dispatchers.IO) { }
        val lastRoomId = readString("KV_LAST_ROOM_ID")
        log("---------- lastRoomId: $lastRoomId")
        // Room restore needs a stored id that is neither null nor empty and the debug skip flag
        // switched off.
        if (!lastRoomId.isNullOrEmpty() && !isDebugSkipAdsAndPopupsEnabled()) {
            WelbelioClient.work { restoreLastRoom(lastRoomId, scope) }
        }
    }
    DisposableEffect(Unit) {
        // The listener is process-wide, so onDispose clears it and a disposed home screen no
        // longer receives background changes.
        setOnBackgroundListener { isBackground ->
            if (isBackground) {
                // Going to the background stops time recording and pauses videos through the
                // FeedsViewModel companion, covering more than the four models held here.
                RecordTimeManager.stopRecord()
                FeedsViewModel.pauseAllActiveVideos()
            } else {
                onEvent("open_app", "点开app", baseEventParams())
                // On foreground the timer restarts on the view model's scope instead of the
                // composition scope, tying it to HomePageModel's lifetime.
                HomePageContentStartCountTime(homePageModel.viewModelScope)
                HomePageContentReportWakeUp()
                homePageModel.viewModelScope.launch(Dispatchers.IO) { }
            }
        }
        onDispose {
            setOnBackgroundListener(null)
        }
    }
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            scope.launch { }
            scope.launch { }
        }
    }
    // The lambda is held in a val so that removeTimeChangeListener receives the very instance that
    // was added; a new lambda would not match it.
    DisposableEffect(Unit) {
        // 每满一分钟触发一次铃声匹配
        val timeChangeListener: (Int) -> Unit = { time ->
            if (time % 60000 == 0) {
                // Fires only when the reported value is an exact multiple of 60000: 120000
                // triggers a match, 120500 does not.
                startBellMatch()
            }
        }
        RecordTimeManager.addTimeChangeListener(timeChangeListener)
        onDispose {
            RecordTimeManager.removeTimeChangeListener(timeChangeListener)
        }
    }
    // Saveable, so the time of the last back press survives recreation of the activity.
    val doubleClickExitTime = rememberSaveable { mutableStateOf(0L) }
    // Filled in by CommunityPageContent; it is invoked on a first back press while tab 1 is shown.
    val homeBackPressedAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    // derivedStateOf makes the effect below restart only when the boolean flips: moving from tab 0
    // to tab 2 keeps it true and does not pause a second time.
    val shouldPauseFeedVideos by remember(homePageModel, pagerState) {
        derivedStateOf {
            pagerState.currentPage != 1
        }
    }
    // Only leaving tab 1 pauses videos; nothing here resumes them on return.
    LaunchedEffect(shouldPauseFeedVideos) {
        if (shouldPauseFeedVideos) {
            newFeedModel.pauseAllVideo()
            hotFeedModel.pauseAllVideo()
            myCareFeedModel.pauseAllVideo()
            careFeedModel.pauseAllVideo()
        }
    }
    val contentPagerCurrentPage by remember(contentPagerState) {
        derivedStateOf {
            contentPagerState.currentPage
        }
    }
    // The effect restarts on every community page change, and each restart collects the snapshot
    // flow with a fresh VideoPauseCollector, which first receives the current page.
    LaunchedEffect(contentPagerCurrentPage) {
        snapshotFlow { contentPagerCurrentPage }.collect(VideoPauseCollector(newFeedModel, hotFeedModel, careFeedModel, myCareFeedModel))
    }
    // The flag is reset before scrolling so that the request is handled once; the scroll is
    // skipped if tab 1 is already shown.
    if (toCommunity) {
        toCommunity = false
        HomePageContentScrollToPage(pagerState, scope, 1)
    }

    // A press more than 900 ms after the previous one records the time, runs the community back
    // action when on tab 1, and shows the exit toast. A press within 900 ms sends the app to the
    // background instead. Presses at 0 and 600 ms go to the background; presses at 0 and 1000 ms
    // show the toast twice. Both branches return true.
    RegisterBackPressed {
        val currentTime = currentTimeMillis()
        if (currentTime - doubleClickExitTime.value > 900) {
            doubleClickExitTime.value = currentTimeMillis()
            if (pagerState.currentPage == 1) {
                homeBackPressedAction.value?.invoke()
            }
            toast(Res.string.home_exit_app)
        } else {
            appBackground()
        }
        true
    }
    DrawerContainer(homePageModel) {
        HomePageContentInner(
            homePageModel,
            scope,
            messageModel,
            newFeedModel,
            hotFeedModel,
            careFeedModel,
            myCareFeedModel,
            pagerState,
            contentPagerState,
            homeBackPressedAction
        )
    }
    OnLaunch {
        scope.launch(Dispatchers.IO) { }
        scope.launch(Dispatchers.IO) { }
        // A stored teenager-mode flag sends the user to TeenagerModePage at launch.
        val isTeenagerMode = readBoolean("KV_TeenagerModel")
        if (isTeenagerMode) {
            navigate(TeenagerModePage())
        }
    }
    OnLaunch {
        // Applies the status bar style for the page shown at launch; the flow below applies it
        // again on every later change.
        setStatusBar(pagerState.currentPage)
    }
    // Each tab index emitted is written to the model, the status and navigation bars and
    // MessageBannerManager, so banners know which tab is visible.
    OnLaunchFlow(emitter = { pagerState.currentPage }) { page ->
        homePageModel.currentPage = page
        setStatusBar(page)
        MessageBannerManager.currentHomePageTab = page
    }
    OnLaunchFlow(emitter = { contentPagerState.currentPage }) { page ->
        homePageModel.currentCommunityPage = page
    }
    // Both pending values are paired so that a change to either one emits. Both are consumed
    // together and their scrolls run on Main. For example, pending tab 1 with community page 3
    // scrolls the main pager to 1 and the community pager to 3. When both are null, nothing
    // happens.
    OnLaunchFlow(emitter = { PendingHomeTab.pendingTabIndex to PendingHomeTab.pendingCommunityPage }) { pending ->
        if (pending.first != null || pending.second != null) {
            val tab = PendingHomeTab.consume()
            val communityPage = PendingHomeTab.consumeCommunityPage()
            withContext(Dispatchers.Main) {
                tab?.let { HomePageContentScrollToPage(pagerState, scope, it) }
                communityPage?.let { HomePageContentScrollToPage(contentPagerState, scope, it) }
            }
        }
    }
    // CMD_TO_COMMUNITY_NEW does not scroll directly: it queues community page 3 in PendingHomeTab,
    // which the flow above then consumes.
    OnLaunch {
        EventBus.observeEvent { event ->
            when (event.command) {
                "CMD_TO_COMMUNITY_NEW" -> PendingHomeTab.requestCommunity(3)
                "REFRESH_MISSION_BADGE" -> DelayedTaskCountRefresh(homePageModel).execute()
                "CMD_REFRESH_PROFILE" -> homePageModel.refreshData()
            }
        }
    }
    // When the voice-room page reports true, the dialog is delayed by 1 s, or 1.45 s on iOS, and
    // then asks whether to enter the user's own room; confirming opens the first voice room.
    OnNavigationResult<Boolean>("voiceRoomIMPage") { show ->
        if (!show) return@OnNavigationResult
        delay(1000)
        if (platform.os == "iOS") {
            delay(450)
        }
        showAlertDialog(
            "温馨提示",
            "检测到你的房间已开启，是否进入自己的房间？",
            "确定",
            { homePageModel.openMyFirstVoiceRoom() },
            "取消"
        )
    }
}

private fun HomePageContentStartCountTime(scope: CoroutineScope) {
    // The recording callback reports task progress through UserApi when flag is false, and asks
    // for the hourly reward upload when it is true.
    RecordTimeManager.startRecord(scope) { flag ->
        if (!flag) {
            UserApi.updateTask(8, 2, 0)
        } else {
            RecordTimeManager.uploadHourRewardIfNeeded()
        }
    }
}

private fun HomePageContentReportWakeUp() {}

private fun HomePageContentScrollToPage(
    pagerState: PagerState,
    scope: CoroutineScope,
    page: Int,
) {
    // Skipping the current page avoids launching a needless coroutine; scrollToPage jumps without
    // animation.
    if (pagerState.currentPage == page) return
    scope.launch {
        pagerState.scrollToPage(page)
    }
}

private fun setStatusBar(page: Int) {
    // Only tab 3 passes true to the status and navigation bar setup; every other tab passes false.
    val homeBottomBar = page == 3
    setStatusAndNavigationBar(homeBottomBar)
}

@Composable
private fun HomePageContentInner(
    model: HomePageModel,
    scope: CoroutineScope,
    messageModel: MessagePageModel,
    newFeedModel: FeedsViewModel,
    hotFeedModel: FeedsViewModel,
    careFeedModel: FeedsViewModel,
    myCareFeedModel: FeedsViewModel,
    pagerState: PagerState,
    contentPagerState: PagerState,
    homeBackPressedAction: MutableState<(() -> Unit)?>,
) {
    // clipToBounds keeps the dragged gift float and the other overlays from drawing outside the
    // home area.
    Box(Modifier.fillMaxSize().clipToBounds()) {
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.weight(1f)) {
                Pager(state = pagerState, modifier = Modifier.fillMaxSize()) {
                    // Page 0 is the party page, 1 the community page, 2 messages, and any other
                    // index the Me page; each page is told whether it is the current tab.
                    when (it) {
                        0 -> PartyPageContent(isCurrentPage = pagerState.currentPage == 0)
                        // The community page hands back a back-press action, which is stored for
                        // the double-press handler.
                        1 -> CommunityPageContent(
                            pagerState.currentPage == 1,
                            model,
                            myCareFeedModel,
                            careFeedModel,
                            newFeedModel,
                            hotFeedModel,
                            contentPagerState
                        ) { action ->
                            homeBackPressedAction.value = action
                        }

                        2 -> MessagePageContent(messageModel)
                        else -> MePageContent(pagerState.currentPage == 3, model)
                    }
                }
            }
            // Bottom panel selections scroll the main pager without animation.
            HomePageBottomPanel(model, messageModel, myCareFeedModel, careFeedModel, newFeedModel, hotFeedModel) {
                HomePageContentScrollToPage(pagerState, scope, it)
            }
        }

        //新用户礼包 / 新用户直充礼包 悬浮窗
        val hasNewUserGiftPack = model.cornerGifts.contains("new_user_gift_pack")
        // When both packs are present, the direct pack decides the icon, validity time and
        // tracking name.
        val hasNewUserDirectPack = model.cornerGifts.contains("new_user_direct_pack")

        // The gift float is hidden on tab 3 and whenever neither pack is present.
        if (model.currentPage != 3 && (hasNewUserGiftPack || hasNewUserDirectPack)) {
            val giftScope = rememberCoroutineScope()
            val density = LocalDensity.current
            BoxWithConstraints(Modifier.fillMaxSize()) {
                val giftSize = 66.dp
                val giftSizePx = with(density) { giftSize.toPx() }
                val maxWidthPx = constraints.maxWidth.toFloat()
                val maxHeightPx = constraints.maxHeight.toFloat()
                val horizontalMarginPx = with(density) { 12.dp.toPx() }
                val topGuardPx = with(density) { 80.dp.toPx() }
                val bottomGuardPx = with(density) {
                    (68.dp + 66.dp + 66.dp + getNavigationBarHeight()).toPx()
                }
                // The coerceAtLeast calls keep each upper bound at or above its lower bound, so
                // coerceIn cannot throw on a small screen. At density 3 with a 1080 px width, the
                // gift is 198 px and the margin 36 px, so maxOffsetX = 1080 − 198 − 36 = 846.
                val maxOffsetX = (maxWidthPx - giftSizePx - horizontalMarginPx).coerceAtLeast(horizontalMarginPx)
                // With a 2200 px height, density 3 and a 16 dp navigation bar, bottomGuardPx = 216
                // dp × 3 = 648, so maxOffsetY = 2200 − 198 − 648 = 1354, against a top guard of
                // 240.
                val maxOffsetY = (maxHeightPx - giftSizePx - bottomGuardPx).coerceAtLeast(topGuardPx)

                // A negative offset means the gift was never placed: it starts at the right edge,
                // 20 dp above the lowest allowed y. Otherwise the stored position is clamped into
                // the current bounds, which can shrink when the size changes.
                if (model.cornerGiftOffsetX < 0f || model.cornerGiftOffsetY < 0f) {
                    model.cornerGiftOffsetX = maxOffsetX
                    model.cornerGiftOffsetY = maxOffsetY - with(density) { 20.dp.toPx() }
                } else {
                    model.cornerGiftOffsetX = model.cornerGiftOffsetX.coerceIn(horizontalMarginPx, maxOffsetX)
                    model.cornerGiftOffsetY = model.cornerGiftOffsetY.coerceIn(topGuardPx, maxOffsetY)
                }

                // 松手后吸附到距离最近的左右边缘
                fun snapToHorizontalEdge() {
                    giftScope.launch {
                        // The gift's centre is compared with half the width. With the numbers
                        // above, x = 300 gives a centre of 399 ≤ 540, so it snaps to 36; x = 600
                        // gives 699, so it snaps to 846.
                        val targetX =
                            if (model.cornerGiftOffsetX + giftSizePx / 2f <= constraints.maxWidth / 2f) horizontalMarginPx
                            else maxOffsetX
                        // animate reports each frame's value, and writing it into the model moves
                        // the offset modifier during the snap.
                        animate(model.cornerGiftOffsetX, targetX) { value, _ ->
                            model.cornerGiftOffsetX = value
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .offset { IntOffset(model.cornerGiftOffsetX.roundToInt(), model.cornerGiftOffsetY.roundToInt()) }
                        .size(giftSize)
                        .pointerInput(horizontalMarginPx, maxOffsetX, topGuardPx, maxOffsetY) {
                            // Consuming each change stops the pager underneath from also treating
                            // the drag as a swipe, and each step is clamped to the same bounds
                            // used for placement.
                            detectDragGestures(onDragEnd = { snapToHorizontalEdge() }) { change, dragAmount ->
                                change.consume()
                                model.cornerGiftOffsetX =
                                    (model.cornerGiftOffsetX + dragAmount.x).coerceIn(horizontalMarginPx, maxOffsetX)
                                model.cornerGiftOffsetY =
                                    (model.cornerGiftOffsetY + dragAmount.y).coerceIn(topGuardPx, maxOffsetY)
                            }
                        }
                ) {
                    // The regular gift pack gets an empty icon URL and a fixed 24-hour validity,
                    // while the direct pack uses the model's icon and
                    // getNewUserDirectPackValidMillis.
                    val giftAnimationUrl = if (hasNewUserDirectPack) model.newUserDirectPackCornerIcon else ""
                    val giftValidTime = if (hasNewUserDirectPack) getNewUserDirectPackValidMillis() else 24 * 60 * 60 * 1000L
                    val giftActivityName = if (hasNewUserDirectPack) model.newUserDirectPackCornerType?.exposureActivityName() ?: "" else ""

                    // A click only tracks and opens for the direct pack; tapping the regular gift
                    // pack does nothing here.
                    NewUserGiftPackCornerFloat(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        iconUrl = giftAnimationUrl,
                        validDurationMs = giftValidTime,
                        activityName = giftActivityName,
                        onClick = {
                            if (hasNewUserDirectPack) {
                                model.newUserDirectPackCornerType?.let { type ->
                                    type.exposureActivityName().let { ActivityDataTrack.trackNewUserPackFloatClick(it) }
                                }
                                NewUserDirectPackTrigger.openFromCorner()
                            }
                        },
                        onExpired = {
                            if (hasNewUserDirectPack) {
                                // Expiry removes only the pack currently shown; when the direct
                                // pack goes, its icon and type are cleared too, and a remaining
                                // regular pack key makes the float show that pack next.
                                model.cornerGifts.remove("new_user_direct_pack")
                                model.newUserDirectPackCornerIcon = ""
                                model.newUserDirectPackCornerType = null
                            } else {
                                model.cornerGifts.remove("new_user_gift_pack")
                            }
                        }
                    )
                    //右上角关闭按钮：点击移除当前展示的那个活动
                    ResImage(
                        res = Res.drawable.ic_search_field_close,
                        modifier = Modifier.align(Alignment.TopEnd).size(16.dp).noIndicationClickable {
                            // Same removal as on expiry, so closing and expiring leave the model
                            // in the same state.
                            if (hasNewUserDirectPack) {
                                model.cornerGifts.remove("new_user_direct_pack")
                                model.newUserDirectPackCornerIcon = ""
                                model.newUserDirectPackCornerType = null
                            } else {
                                model.cornerGifts.remove("new_user_gift_pack")
                            }
                        }
                    )
                }
            }
        }

        //灵魂伙伴推荐角标
        SoulMatchCorner(model)

        onNavigationResultPublishFeed(model)

        //互相关注提示浮层
        if (model.showMutualFollowPanel) {
            // The panel needs both the flag and a non-null visitor.
            val visitor = model.mutualFollowedVisitor
            visitor?.let { visitorInfo ->
                MutualFollowedVisitorPanel(
                    visitor = visitorInfo
                ) { itemId ->
                    when (itemId) {
                        // Item ids other than 3 and 5 are ignored and leave the panel open.
                        3 -> {
                            // 关闭浮层
                            model.showMutualFollowPanel = false
                        }

                        5 -> {
                            // 跳转到个人主页
                            model.showMutualFollowPanel = false
                            navigate(PersonMainPage(visitorInfo.id))
                        }
                    }
                }
            }
        }

        //任务奖励
        TaskReward(model, scope)

        // The avatar and account switcher are hidden on tab 3, the Me page.
        if (model.currentPage != 3) {
            AccountManager.run {
                val expanded = rememberSaveable { mutableStateOf(false) }
                Box(Modifier) {
                    // Taps on the avatar go to TapDrawerHandler, which is given the dropdown's
                    // expanded state, so it can open the menu.
                    AccountAvatar(
                        account = account,
                        size = 30.dp, modifier = Modifier.statusBarsPadding()//刘海屏
                            .padding(11.dp - .5.dp, 5.dp + .5.dp, 0.dp, 0.dp)
                            .pointerInput(Unit, TapDrawerHandler(model, expanded, AccountManager, scope))
                    )
                    // On tab 0 the menu uses a dark background and a 10 dp offset; on other tabs
                    // it is white with a 5 dp offset.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = {
                            expanded.value = false
                        },
                        modifier = Modifier.fillMaxWidth()
                            .background(if (model.currentPage == 0) ColorA(0x202732) else Color.White),
                        offset = DpOffset(0.dp, if (model.currentPage == 0) 10.dp else 5.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 9.dp),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Box(Modifier.width(9.dp))
                            Row(
                                modifier = Modifier.weight(1f)
                                    .horizontalScroll(rememberScrollState()),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                for (item in myAccounts) {
                                    // The signed-in account's entry is disabled so it cannot
                                    // switch to itself; that entry is marked by a purple border
                                    // and a purple name.
                                    val enabled = item.id != AccountManager.accountId
                                    Column(
                                        modifier = Modifier.padding(horizontal = 5.dp)
                                            .width(52.dp)
                                            .noIndicationClickable(enabled) {
                                                model.switchAccount(item)
                                            },
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Box(modifier = Modifier.size(50.dp)) {
                                            // The shadow ring is drawn behind the other accounts
                                            // only, and never on tab 0.
                                            if (model.currentPage != 0 && item.id != accountId) {
                                                ResImage(
                                                    res = Res.drawable.shadow_circle,
                                                    modifier = Modifier.fillMaxSize()
                                                )
                                            }
                                            HeadNetImage(
                                                model = item.getAvatarBaseMemory() ?: "",
                                                modifier = Modifier.align(Alignment.Center).size(44.dp)
                                                    .clip(RoundedCornerShape(50))
                                                    .run {
                                                        if (item.id == accountId) border(
                                                            .5.dp,
                                                            themeColorPurple,
                                                            RoundedCornerShape(50)
                                                        ) else this
                                                    }
                                            )
                                        }
                                        Text(
                                            item.name,
                                            modifier = Modifier.basicMarquee(),
                                            color = if (item.id == accountId) themeColorPurple
                                            else if (model.currentPage == 0) ColorA(0xF6F6F6) else middleTextColor,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }
                            }
                            AddButton(
                                20.dp,
                                1.5.dp,
                                1.5.dp,
                                ColorA(0xBABABA),
                                modifier = Modifier
                                    .padding(start = 8.dp, top = 3.dp, end = 8.dp)
                                    .size(44.dp)
                                    .border(1.5.dp, ColorA(0xBABABA), RoundedCornerShape(50))
                                    .noIndicationClickable {
                                        // The menu closes before navigating. Creating is allowed
                                        // while myAccountCount is below freeAccountCount, or for
                                        // any vipType above 0. For example, with a free count of 2
                                        // and 2 accounts, a non-VIP user is sent to VipDetailPage
                                        // instead.
                                        expanded.value = false
                                        //账号上限
                                        if (model.myAccountCount < model.freeAccountCount) navigate(CreateAccountPage()) else {
                                            if (account.vipType > 0) navigate(CreateAccountPage())
                                            else navigate(
                                                VipDetailPage(
                                                    sourceRoute = "vipDetailPage_createAccount"
                                                )
                                            )
                                        }
                                    })
                            Box(Modifier.width(9.dp))
                        }
                    }
                }
            }
        }
    }

}

@Composable
private fun onNavigationResultPublishFeed(model: HomePageModel) {
    // Returning from the publish page hides the mutual-follow panel and publishes the post.
    OnNavigationResult<FeedPublishRequest>("publishFeedPage2") { request ->
        model.showMutualFollowPanel = false
        // The result is passed to PublishFeedHandler together with the model.
        PublishFeedHandler(model).execute(request)
    }
}

@Composable
fun MaskBox(model: MeetPageModel, onClick: () -> Unit) {
    // While isBottomSheetOut is true the mask is about 60% black and taps call onClick; otherwise
    // it is transparent and has no click handler, so it does not intercept taps.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (!model.isBottomSheetOut) {
                    Color.Transparent
                } else {
                    Color(0x99000000)
                }
            )
            .run {
                if (model.isBottomSheetOut) {
                    noIndicationClickable {
                        onClick()
                    }
                } else {
                    this
                }
            },
    )
}
