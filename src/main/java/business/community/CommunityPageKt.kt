package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_community_find
import and.composeapp.generated.resources.home_community_friends
import and.composeapp.generated.resources.home_community_new
import and.composeapp.generated.resources.ic_back_to_top
import and.composeapp.generated.resources.ic_feeds_message
import and.composeapp.generated.resources.ic_publish_feed_add
import and.composeapp.generated.resources.same_city
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import business.account.model.singleton.AccountManager
import business.community.model.OperatePosResponse
import business.community.widget.ipLoc
import business.home.HomePageModel
import business.notification.FeedNotificationPage
import business.notification.FeedNotificationPageModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.Ref
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.orFalse
import library.widget.DraggableRedDot
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.rememberIsScrollingUp
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.debugMode
import platform.navigate
import platform.util.log
import platform.util.readBoolean
import platform.util.screenSize

// CommunityPageContent screen: the tab titles, the pager, the side effects that refresh the feeds,
// and the floating buttons.
@Composable
fun CommunityPageContent(
    selectedCurrent: Boolean,
    homePageModel: HomePageModel,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
    contentPagerState: PagerState,
    callback: ((() -> Unit) -> Unit),
) {
    // SideEffect runs after a composition commits, so the logged number counts earlier
    // compositions. The first composition logs 0.
    if (debugMode) {
        val recompose = remember { Ref(0) }
        SideEffect { recompose.value++ }
        log("Compositions: compose CommunityPageContent ${recompose.value}")
    }
    val recommendTab = stringResource(Res.string.home_community_friends)
    val followTab = stringResource(Res.string.home_community_find)
    val sameCityTab = stringResource(Res.string.same_city)
    val nearbyTab = stringResource(Res.string.home_community_new)
    val titles = remember { listOf(recommendTab, followTab, sameCityTab, nearbyTab) }
    val scope = rememberCoroutineScope()
    val ipLocState = rememberSaveable { mutableStateOf(ipLoc) }
    val sameCityNoLocPermission = rememberSaveable { mutableStateOf(false) }
    val lifeState = rememberSaveable { mutableStateOf(false) }
    val showSameCityRoamingGuide = rememberSaveable {
        // The guide shows until the stored flag is true. A missing key reads as false, so a first
        // visit shows it.
        mutableStateOf(!readBoolean("KV_SAME_CITY_ROAMING_GUIDE_SHOWN", false))
    }
    val needAnimateSameCityWanderBar = rememberSaveable { mutableStateOf(true) }
    // Null means the status is not known yet. The guide bar needs an explicit false, so it stays
    // hidden until a refresh reports one.
    val wanderStatus = remember { mutableStateOf<Boolean?>(null) }

    // 同城页游荡引导气泡指向「同城页」标题中心；仅在引导可见时测量
    val sameCityTitleCenter = remember { mutableStateOf<Offset?>(null) }
    val operatePosResponse = remember { mutableStateOf<OperatePosResponse?>(null) }
    // Banner position starts at 1, not 0.
    val discoverBannerCurrentPage = remember { mutableStateOf(1) }
    // Never below 1. A null response and a total of 0 both give 1, while 7 stays 7. It is
    // recomputed only when a new response object is stored.
    val operatePosTotal =
        remember(operatePosResponse.value) { (operatePosResponse.value?.total ?: 1).coerceAtLeast(1) }
    // This needs both no valid VIP card and no pending location-permission prompt. It gates the
    // title measurement, the roaming guide bar and the overlay.
    val isTrialVipExpired =
        !AccountManager.profile.vipCard?.validVip().orFalse() && !sameCityNoLocPermission.value

    LaunchedEffect(Unit) {
        homePageModel.refreshFeedNoticeUnreadCount()
        HomePageModel.friendNewFeedRedDot = FeedNotificationPageModel.friendFeedsReddot()

        // The parent gets a refresh action that reads currentPage when it is invoked, so it
        // refreshes the page shown at that moment, not the page at registration.
        callback {
            val currentPage = contentPagerState.currentPage
            communityPageContentForceRefresh(scope, modelFriend, modelRecommend, modelNew, modelLatest, currentPage)
        }
    }

    LaunchedEffect(selectedCurrent) {
        if (selectedCurrent) {
            recordCommunityVisit()
            if (shouldShowNewcomerReportFeedDialog()) {
                showNewcomerReportFeedDialog()
            }
        }
    }

    // Runs once. operatePosResponse is still null on the first composition, so the total passed
    // here is 1, not the later server value.
    LaunchedEffect(Unit) {
        communityPageContentFetchOperatePosAd(
            scope,
            operatePosTotal,
            discoverBannerCurrentPage,
            operatePosResponse,
        )
    }

    // The wander status is refreshed whatever the result. The same-city feed (page 2) is reloaded
    // only when the roaming page reports it active.
    OnNavigationResult("sameCityRoamingPage") { isActive: Boolean ->
        communityPageContentRefreshWanderStatus(scope, wanderStatus)
        if (isActive) {
            communityPageContentForceRefresh(
                scope,
                modelFriend,
                modelRecommend,
                modelNew,
                modelLatest,
                2,
            )
        }
    }

    // Keyed on both values, so it runs again when the tab is reselected while already on page 2,
    // as well as when the pager reaches page 2.
    LaunchedEffect(selectedCurrent, contentPagerState.currentPage) {
        if (selectedCurrent && contentPagerState.currentPage == 2) {
            communityPageContentRefreshWanderStatus(scope, wanderStatus)
        }
    }

    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && selectedCurrent) {
            scope.launch {
                FeedNotificationPageModel.updateNewFeedsNotifyTime(0L)
            }
            communityPageContentSyncSameCityLocationByPermission(
                contentPagerState, scope, sameCityNoLocPermission, ipLocState, modelFriend, modelRecommend,
                modelNew, modelLatest,
            )
            // The wander status is refreshed on resume only when the same-city page is showing.
            if (contentPagerState.currentPage == 2)
                communityPageContentRefreshWanderStatus(scope, wanderStatus)
        }
    }

    // Page 0 is the friends feed. Opening it resets the notify time and recomputes the friends red
    // dot at once.
    LaunchedEffect(contentPagerState.currentPage) {
        if (contentPagerState.currentPage == 0) {
            FeedNotificationPageModel.updateNewFeedsNotifyTime(0L)
            HomePageModel.friendNewFeedRedDot = FeedNotificationPageModel.friendFeedsReddot()
        }
    }

    // One scroll entry per page, in the same order as titles and the pager's four pages.
    val scrollPerPublishFeedState =
        remember { mutableStateOf(listOf(0, 0, 0, 0)) }
    val publishFeedStateHeight = remember { mutableStateOf(0.dp) }

    LaunchedEffect(homePageModel.publishFeedSuccess) {
        // Only the value 2 forces a reload of the current page. The publish-state hiding below
        // runs on every change of publishFeedSuccess.
        if (homePageModel.publishFeedSuccess == 2) {
            communityPageContentForceRefresh(
                scope, modelFriend, modelRecommend, modelNew, modelLatest, contentPagerState.currentPage,
            )
        }
        communityPageContentHiddenPublishFeedState(scope, homePageModel, lifeState, scrollPerPublishFeedState)
    }

    // This is recomputed on every composition and treats the value as a percentage of screen
    // width. For example, 1080 px and 25 give 270 px, which is then converted to dp at the current
    // density.
    publishFeedStateHeight.value = with(LocalDensity.current) {
        (screenSize.width * (communityPageContentLambda41(homePageModel) / 100f)).toDp()
    }

    // The dispose block sees the selectedCurrent of its own run, so lifeState is reset to false
    // only by the run that set it true. Deselecting disposes the selected run and starts an
    // unselected one that touches nothing.
    DisposableEffect(selectedCurrent) {
        if (selectedCurrent) {
            communityPageContentLambda9(lifeState, true)
            communityPageContentHiddenPublishFeedState(
                scope,
                homePageModel,
                lifeState,
                scrollPerPublishFeedState,
            )
        }
        onDispose {
            if (selectedCurrent) {
                communityPageContentLambda9(lifeState, false)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 顶部导航栏
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .align(Alignment.Center)
                        .pointerInput("tap") {
                            // 双击标题栏刷新当前列表
                            detectTapGestures(onDoubleTap = {
                                communityPageContentForceRefresh(
                                    scope,
                                    modelFriend,
                                    modelRecommend,
                                    modelNew,
                                    modelLatest,
                                    contentPagerState.currentPage,
                                )
                            })
                        },
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Padding of the arrow width on the left balances the extra arrow on the
                    // same-city title, so the centered row does not shift when page 2 is selected.
                    if (contentPagerState.currentPage == 2) {
                        Spacer(modifier = Modifier.width(CommunityPageTitleDropdownArrowWidth))
                    }
                    CommunityPageTitle(
                        contentPagerState.currentPage == 0, titles[0],
                        HomePageModel.friendNewFeedRedDot,
                    ) {
                        communityPageContentLambda51_0_0_1_0_0(
                            scope,
                            contentPagerState,
                        )
                    }
                    CommunityPageTitle(
                        contentPagerState.currentPage == 1, titles[1],
                        false,
                    ) {
                        communityPageContentLambda51_0_0_1_1_0(
                            scope,
                            contentPagerState,
                        )
                    }
                    // The measuring modifier is attached only under the same conditions that can
                    // show the overlay, so no layout callbacks run otherwise.
                    val sameCityUiModifier =
                        if (showSameCityRoamingGuide.value &&
                            isTrialVipExpired &&
                            contentPagerState.currentPage == 2
                        ) {
                            // Center in root coordinates is the top-left plus half the size. For
                            // example, x 200 with width 80 gives centerX 240.
                            Modifier.onGloballyPositioned { coordinates ->
                                val positionInRoot = coordinates.positionInRoot()
                                val centerX = positionInRoot.x + coordinates.size.width / 2f
                                val centerY = positionInRoot.y + coordinates.size.height / 2f
                                communityPageContentLambda21(sameCityTitleCenter, Offset(centerX, centerY))
                            }
                        } else {
                            Modifier
                        }
                    CommunityPageTitle(
                        contentPagerState.currentPage == 2, titles[2],
                        false,
                        true,
                        sameCityUiModifier,
                    ) {
                        // Tapping the already-selected same-city title opens the roaming page.
                        // From any other page the first tap only switches to it.
                        if (contentPagerState.currentPage == 2) {
                            navigate(SameCityRoamingPage())
                        } else {
                            scope.launch {
                                contentPagerState.animateScrollToPage(2)
                            }
                        }
                    }
                    CommunityPageTitle(
                        contentPagerState.currentPage == 3, titles[3],
                        false,
                    ) {
                        communityPageContentLambda51_0_0_1_4_0(
                            scope,
                            contentPagerState,
                        )
                    }
                }
                // 右侧消息入口
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 用户收到的新消息入口图标
                    Box(modifier = Modifier.noIndicationClickable {
                        navigate(FeedNotificationPage())
                    }) {
                        ResImage(
                            Res.drawable.ic_feeds_message,
                            Modifier.padding(start = 6.dp, top = 7.dp, end = 12.dp)
                                .size(24.dp, 24.dp)
                                .align(Alignment.TopCenter),
                        )
                        if (HomePageModel.unreadFeedCount > 0) {
                            // A count from 1 to 99 is shown as is, 100 and above shows "99+", and
                            // 0 shows no badge.
                            val text =
                                if (HomePageModel.unreadFeedCount <= 99) HomePageModel.unreadFeedCount.toString() else "99+"
                            DraggableRedDot(
                                Modifier.align(Alignment.TopEnd).padding(top = 5.dp, end = 4.dp),
                                text,
                            ) {
                                scope.launch { }
                            }
                        }
                    }
                }
            }
            if (homePageModel.showPublishFeedState) {
                // 外层已统一施加 statusBarsPadding，横幅无需再吃一次刘海偏移
                PublishFeedStateCard(
                    communityPageContentLambda43(homePageModel),
                    communityPageContentLambda44(homePageModel),
                    communityPageContentLambda42(homePageModel),
                    communityPageContentLambda41(homePageModel),
                    homePageModel,
                    communityPageContentLambda46(publishFeedStateHeight),
                )
            }

            // 启用同城页位置权限的提示任务条
            if (contentPagerState.currentPage == 2 && communityPageContentLambda5(sameCityNoLocPermission)) {
                EnableSameCityLocationBar(
                    {
                        // Hides the permission bar only in this saved state. The permission itself
                        // is unchanged.
                        communityPageContentLambda6(sameCityNoLocPermission, false)
                    },
                    {
                        communityPageContentLambda51_0_2_0(
                            scope,
                            contentPagerState,
                            sameCityNoLocPermission,
                            ipLocState,
                            modelFriend,
                            modelRecommend,
                            modelNew,
                            modelLatest,
                        )
                    }
                )
            }

            // 同城页游荡开启引导条
            if (contentPagerState.currentPage == 2 &&
                communityPageContentLambda14(needAnimateSameCityWanderBar) &&
                communityPageContentLambda17(wanderStatus) == false &&
                isTrialVipExpired
            ) {
                SameCityRoamingGuideBar(
                    {
                        communityPageContentLambda15(needAnimateSameCityWanderBar, false)
                    },
                    {
                        navigate(SameCityRoamingPage())
                    },
                )
            }

            // 内容切换列表
            Pager(
                state = contentPagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false,
                beyondViewportPageCount = 0,
            ) { page ->
                communityPageContentLambda51_0_5(
                    modelFriend,
                    homePageModel,
                    contentPagerState,
                    modelRecommend,
                    modelNew,
                    modelLatest,
                    scope,
                    operatePosTotal,
                    sameCityTab,
                    ipLocState,
                    nearbyTab,
                    scrollPerPublishFeedState,
                    operatePosResponse,
                    discoverBannerCurrentPage,
                    page,
                )
            }
        }

        // 实时监听各个 state 的滚动
        val isFollowScrollingUp by rememberIsScrollingUp(modelFriend.listState)
        val isRecommendScrollingUp by rememberIsScrollingUp(modelRecommend.listState)
        val isNearbyScrollingUp by rememberIsScrollingUp(modelNew.listState)
        val isFriendScrollingUp by rememberIsScrollingUp(modelLatest.listState)
        val isShowBackTop = rememberSaveable { mutableStateOf(false) }
        val isScrollingUp = isFollowScrollingUp || isRecommendScrollingUp || isNearbyScrollingUp || isFriendScrollingUp
        // isScrollingUp 变为false后，延迟1秒才显示发布动弹按钮
        LaunchedEffect(isScrollingUp) {
            if (isFollowScrollingUp || isRecommendScrollingUp || isNearbyScrollingUp || isFriendScrollingUp) {
                communityPageContentLambda51_6(isShowBackTop, true)
            } else {
                delay(1000)
                communityPageContentLambda51_6(isShowBackTop, false)
            }
        }
        // 回到顶部按钮或发布按钮
        val backTopOrPostResId =
            if (communityPageContentLambda51_5(isShowBackTop)) Res.drawable.ic_back_to_top else Res.drawable.ic_publish_feed_add
        ResImage(
            backTopOrPostResId, Modifier.padding(end = 12.dp, bottom = 100.dp)
                .align(Alignment.BottomEnd).size(66.dp).noIndicationClickable {
                    // The handler reads isShowBackTop to choose between scrolling to the top and
                    // publishing, matching the icon chosen above.
                    communityPageContentLambda51_8_0(scope, isShowBackTop, contentPagerState, modelFriend, modelRecommend, modelNew, modelLatest)
                })

        if (communityPageContentLambda11(showSameCityRoamingGuide) &&
            selectedCurrent &&
            contentPagerState.currentPage == 2 &&
            isTrialVipExpired
        ) {
            SameCityRoamingGuideOverlay(
                communityPageContentLambda20(sameCityTitleCenter),
                { communityPageContentDismissSameCityRoamingGuide(showSameCityRoamingGuide) },
                {
                    // The guide is dismissed before navigating so it is already marked shown when
                    // this screen returns.
                    communityPageContentDismissSameCityRoamingGuide(showSameCityRoamingGuide)
                    navigate(SameCityRoamingPage())
                },
            )
        }
    }
}

private const val DISCOVER_BANNER_SUM_MULTIPLE = 5000
private const val DISCOVER_BANNER_START_MULTIPLE = 50
private val CommunityPageTitleDropdownArrowWidth = 16.dp
