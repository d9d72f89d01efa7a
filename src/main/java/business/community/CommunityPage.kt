/*
 * Builds the community screen in Compose: a row of four tab titles above a pager whose pages each
 * show one FeedsViewModel's feed list, plus a publish-progress card, same-city location and
 * roaming prompts, and a floating button that switches between back-to-top and publish.
 * CommunityPageContent owns the remembered state and passes MutableState objects to small
 * top-level helpers that read or write them, launch network calls on its coroutine scope, or
 * reload a list through forceRefresh. Page indexes 0 to 3 map, in that order, to modelFriend,
 * modelRecommend, modelNew and modelLatest, and index 2 is the same-city page. Lifecycle resume,
 * navigation results, tab taps, double taps and publish-state changes all end in forceRefresh or
 * in writes to these shared states. The file also holds the publish status card, the tab title
 * widget and a looping banner pager.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.ic_loc
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColorCyan
import and.composeapp.generated.resources.home_community_find
import and.composeapp.generated.resources.home_community_friends
import and.composeapp.generated.resources.home_community_new
import and.composeapp.generated.resources.ic_back_to_top
import and.composeapp.generated.resources.ic_feeds_message
import and.composeapp.generated.resources.ic_publish_feed_add
import and.composeapp.generated.resources.same_city
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.Lifecycle
import business.account.model.singleton.AccountManager
import business.community.model.FeedListPage
import business.community.model.OperatePosResponse
import business.home.HomePageModel
import business.notification.FeedNotificationPage
import business.notification.FeedNotificationPageModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.Ref
import library.extension.observeLifecycle
import library.extension.orFalse
import library.widget.DraggableRedDot
import library.widget.pager.Pager
import library.widget.rememberIsScrollingUp
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.debugMode
import platform.navigate
import platform.util.log
import platform.util.readBoolean
import platform.util.screenSize
import androidx.compose.runtime.MutableState
import business.community.widget.getIpLoc
import business.model.api.CommunityApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import library.databox.startRefreshing
import platform.util.checkPermission
import platform.util.writeBoolean
import androidx.compose.ui.unit.Dp
import business.home.takePermission
import and.composeapp.generated.resources.home_community_publishing
import and.composeapp.generated.resources.home_community_save
import and.composeapp.generated.resources.home_community_verifying
import and.composeapp.generated.resources.home_community_success
import and.composeapp.generated.resources.home_community_republish
import and.composeapp.generated.resources.ic_publish_feed_status_text
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.ic_publish_feed_status_success
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import kotlin.collections.emptyList
import library.extension.background
import library.request.Result
import library.widget.appButtonColors
import library.widget.darkTextColor
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.rotate
import library.extension.color333
import library.extension.roundCornerShape
import library.widget.redDotColor
import library.widget.themeColorPurple
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshotFlow
import business.common.ActivityDataTrack
import business.common.parseMediator
import business.h5.WebViewPage
import business.me.model.BannerItem
import kotlinx.coroutines.flow.distinctUntilChanged
import library.widget.pager.DotsIndicator
import platform.util.thinkingTrackDataParam
import kotlin.math.min
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

/**
 * Pill-shaped prompt shown on the same-city page while location is marked as denied. A tap
 * anywhere on the row calls onEnable, and the close icon has its own click handler that calls
 * onClose. The padding before background spaces the pill from its neighbours, while the padding
 * after the click modifier spaces the content inside it. Moving either one changes both the look
 * and the tappable area.
 */
@Composable
private fun EnableSameCityLocationBar(onClose: () -> Unit, onEnable: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(ColorA(0xF6F6F6), RoundedCornerShape(35.dp))
            .noIndicationClickable { onEnable() }
            .padding(horizontal = 15.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.ic_loc, modifier = Modifier.size(18.dp))
        // weight(1f) makes the text column take the width that is left over, which keeps the
        // button and the close icon pinned to the right edge.
        Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
            Text("开启定位，解锁同城动态", color = middleTextColor, fontSize = 12.sp)
            Text(
                "发现同城的美好瞬间",
                modifier = Modifier.padding(top = 2.dp),
                color = lightTextColor,
                fontSize = 10.sp
            )
        }
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(themeColorCyan)
                .padding(horizontal = 11.dp, vertical = 3.dp)
        ) {
            Text("开启", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
        WidthSpace(8.dp)
        ResImage(
            Res.drawable.ic_close_white,
            modifier = Modifier
                .size(22.dp)
                .noIndicationClickable(onClick = onClose),
            colorFilter = ColorFilter.tint(ColorA(0xCCCCCC))
        )
    }
}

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
    // Debug-only recomposition counter. SideEffect runs after each composition is applied, and the
    // log line runs during composition, so the logged value lags by one: the first composition
    // logs 0.
    if (debugMode) {
        val recompose = remember { Ref(0) }
        SideEffect { recompose.value++ }
        log("Compositions: compose CommunityPageContent ${recompose.value}")
    }
    val recommendTab = stringResource(Res.string.home_community_friends)
    val followTab = stringResource(Res.string.home_community_find)
    val sameCityTab = stringResource(Res.string.same_city)
    val nearbyTab = stringResource(Res.string.home_community_new)
    // The list order fixes the page indexes used everywhere below: 0 friends, 1 discover, 2 same
    // city, 3 new. remember has no key, so the list is built once from the strings read on the
    // first composition.
    val titles = remember { listOf(recommendTab, followTab, sameCityTab, nearbyTab) }
    val scope = rememberCoroutineScope()
    // Location string used by the same-city request. It starts from getIpLoc() and is replaced by
    // syncSameCityLocationByPermission when a permission check finds a different value.
    val ipLocState = rememberSaveable { mutableStateOf(getIpLoc()) }
    // Set to true when a permission check finds location not granted. It controls
    // EnableSameCityLocationBar and is also part of isTrialVipExpired.
    val sameCityNoLocPermission = rememberSaveable { mutableStateOf(false) }
    // True only while this tab is selected; the DisposableEffect below sets it.
    // hiddenPublishFeedState schedules the auto-hide of the publish card only when it is true.
    val lifeState = rememberSaveable { mutableStateOf(false) }
    // Starts visible unless the stored flag has been written. dismissSameCityRoamingGuide hides it
    // and writes the flag, so a fresh composition after dismissal starts hidden.
    val showSameCityRoamingGuide = rememberSaveable {
        mutableStateOf(!readBoolean("KV_SAME_CITY_ROAMING_GUIDE_SHOWN", false))
    }
    // Starts true, and only the close action of SameCityRoamingGuideBar changes it, always to
    // false. Once closed, the bar stays hidden for as long as this saved state lives.
    val needAnimateSameCityWanderBar = rememberSaveable { mutableStateOf(true) }
    // Stays null until the first wanderStatus response. The guide bar needs the value to be
    // exactly false, so both null and true keep it hidden.
    val wanderStatus = remember { mutableStateOf<Boolean?>(null) }

    // 同城页游荡引导气泡指向「同城页」标题中心；仅在引导可见时测量
    val sameCityTitleCenter = remember { mutableStateOf<Offset?>(null) }
    // Last operate-position response with a non-null item. Its item becomes the ad on the
    // recommend page.
    val operatePosResponse = remember { mutableStateOf<OperatePosResponse?>(null) }
    // Position number sent to operatePosGet. It starts at 1, and fetchOperatePosAd moves it
    // forward after each successful fetch.
    val discoverBannerCurrentPage = remember { mutableStateOf(1) }
    // Recomputed only when the response changes. A null response, or a total below 1, gives 1, so
    // the modulo in fetchOperatePosAd never divides by zero.
    val operatePosTotal =
        remember(operatePosResponse.value) { (operatePosResponse.value?.total ?: 1).coerceAtLeast(1) }
    // Example: with no vipCard, validVip() is not reached, orFalse turns the null into false, and
    // the negation gives true. That result is then ANDed with "location not marked denied", so
    // setting the denied flag makes the whole value false, which hides the roaming guide bar and
    // overlay.
    val isTrialVipExpired =
        !AccountManager.profile.vipCard?.validVip().orFalse() && !sameCityNoLocPermission.value

    // Runs once per entry into composition. It refreshes the unread count, recomputes the friend
    // red dot, then hands callback a refresh action. That action reads
    // contentPagerState.currentPage when it is called, not when it is registered, so it always
    // reloads whichever page is showing at that moment.
    LaunchedEffect(Unit) {
        homePageModel.refreshFeedNoticeUnreadCount()
        HomePageModel.friendNewFeedRedDot = FeedNotificationPageModel.friendFeedsReddot()

        callback {
            val currentPage = contentPagerState.currentPage
            forceRefresh(scope, modelFriend, modelRecommend, modelNew, modelLatest, currentPage)
        }
    }

    // Keyed on selectedCurrent, so every time the tab becomes selected again the visit is recorded
    // and the newcomer dialog check runs again.
    LaunchedEffect(selectedCurrent) {
        if (selectedCurrent) {
            recordCommunityVisit()
            if (shouldShowNewcomerReportFeedDialog()) {
                showNewcomerReportFeedDialog()
            }
        }
    }

    // Runs once. operatePosTotal is 1 at this point because no response has arrived yet, so after
    // a success the position number becomes 1 % 1 + 1 = 1.
    LaunchedEffect(Unit) {
        fetchOperatePosAd(
            scope,
            operatePosTotal,
            discoverBannerCurrentPage,
            operatePosResponse,
        )
    }

    // A result from the roaming page always refreshes the wander status. When it reports active,
    // the same-city list (index 2, modelNew) is reloaded whichever page is showing.
    OnNavigationResult("sameCityRoamingPage") { isActive: Boolean ->
        refreshWanderStatus(scope, wanderStatus)
        if (isActive) {
            forceRefresh(
                scope,
                modelFriend,
                modelRecommend,
                modelNew,
                modelLatest,
                2,
            )
        }
    }

    // Refreshes the wander status whenever this tab becomes selected while on page 2, or the pager
    // lands on page 2 while the tab is selected.
    LaunchedEffect(selectedCurrent, contentPagerState.currentPage) {
        if (selectedCurrent && contentPagerState.currentPage == 2) {
            refreshWanderStatus(scope, wanderStatus)
        }
    }

    // On resume while the tab is selected: the new-feed notify time is reset in a coroutine, the
    // location permission is checked again (this may reload the current list when the IP location
    // changed), and on page 2 the wander status is refreshed.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && selectedCurrent) {
            scope.launch {
                FeedNotificationPageModel.updateNewFeedsNotifyTime(0L)
            }
            syncSameCityLocationByPermission(
                contentPagerState, scope, sameCityNoLocPermission, ipLocState, modelFriend, modelRecommend,
                modelNew, modelLatest,
            )
            if (contentPagerState.currentPage == 2)
                refreshWanderStatus(scope, wanderStatus)
        }
    }

    // Landing on the friends page counts as seeing new friend feeds. The notify time is reset and
    // the red dot is recomputed directly, because LaunchedEffect already runs in a coroutine.
    LaunchedEffect(contentPagerState.currentPage) {
        if (contentPagerState.currentPage == 0) {
            FeedNotificationPageModel.updateNewFeedsNotifyTime(0L)
            HomePageModel.friendNewFeedRedDot = FeedNotificationPageModel.friendFeedsReddot()
        }
    }

    // One marker per page, used by communityPageContentOnRefreshHiddenPublishState. While the
    // publish status is 2, the first refresh of page i sets index i to 1, and a second refresh of
    // the same page resets the publish state and all markers to 0.
    val scrollPerPublishFeedState =
        remember { mutableStateOf(listOf(0, 0, 0, 0)) }
    val publishFeedStateHeight = remember { mutableStateOf(0.dp) }

    // When the status becomes 2 the current list is reloaded. For any new status an auto-hide is
    // then requested, but hiddenPublishFeedState acts only when the status is 2, the tab is active
    // and the card is shown.
    LaunchedEffect(homePageModel.publishFeedSuccess) {
        if (homePageModel.publishFeedSuccess == 2) {
            forceRefresh(
                scope, modelFriend, modelRecommend, modelNew, modelLatest, contentPagerState.currentPage,
            )
        }
        hiddenPublishFeedState(scope, homePageModel, lifeState, scrollPerPublishFeedState)
    }

    // Progress bar width is screen width times percent, treated as pixels by toDp. Example: width
    // 1080 and progress 40 gives 432 px, converted to dp with the current density. It is rewritten
    // on every recomposition.
    publishFeedStateHeight.value = with(LocalDensity.current) {
        (screenSize.width * (communityPageContentPublishProgress(homePageModel) / 100f)).toDp()
    }

    // onDispose runs when selectedCurrent changes or the screen leaves composition, and it sees
    // the old captured value. So only an effect started while the tab was selected clears
    // lifeState, and a switch from unselected to selected never clears it.
    DisposableEffect(selectedCurrent) {
        if (selectedCurrent) {
            setLifeActive(lifeState, true)
            hiddenPublishFeedState(
                scope,
                homePageModel,
                lifeState,
                scrollPerPublishFeedState,
            )
        }
        onDispose {
            if (selectedCurrent) {
                setLifeActive(lifeState, false)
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
                // The whole title row accepts a double tap that reloads the current page. The
                // pointerInput key is a constant, so the gesture detector is not restarted on
                // recomposition, and currentPage is read at tap time.
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .align(Alignment.Center)
                        .pointerInput("tap") {
                            // 双击标题栏刷新当前列表
                            detectTapGestures(onDoubleTap = {
                                forceRefresh(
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
                    // On page 2 the same-city title gets a dropdown arrow on its right. This
                    // spacer of the same width, placed on the left, keeps the centred row from
                    // shifting when that arrow appears.
                    if (contentPagerState.currentPage == 2) {
                        Spacer(modifier = Modifier.width(CommunityPageTitleDropdownArrowWidth))
                    }
                    // Only the friends title can show a red dot, driven by
                    // HomePageModel.friendNewFeedRedDot. The other three always pass false.
                    CommunityPageTitle(
                        contentPagerState.currentPage == 0, titles[0],
                        HomePageModel.friendNewFeedRedDot,
                    ) {
                        communityPageContentOnTabItem0Click(
                            scope,
                            contentPagerState,
                        )
                    }
                    CommunityPageTitle(
                        contentPagerState.currentPage == 1, titles[1],
                        false,
                    ) {
                        communityPageContentOnTabItem1Click(
                            scope,
                            contentPagerState,
                        )
                    }
                    // The position is measured only while the guide can appear. The modifier goes
                    // to CommunityPageTitle as dropdownArrowModifier, which applies it inside the
                    // arrow box after its 2 dp start padding, so the stored point is the centre of
                    // the 14 dp arrow in root coordinates. Example: arrow area at x 200, width 14
                    // px gives centerX 207.
                    val sameCityUiModifier =
                        if (showSameCityRoamingGuide.value &&
                            isTrialVipExpired &&
                            contentPagerState.currentPage == 2
                        ) {
                            Modifier.onGloballyPositioned { coordinates ->
                                val positionInRoot = coordinates.positionInRoot()
                                val centerX = positionInRoot.x + coordinates.size.width / 2f
                                val centerY = positionInRoot.y + coordinates.size.height / 2f
                                setCommunityPageContentOffset(sameCityTitleCenter, Offset(centerX, centerY))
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
                        // A tap on the same-city title opens the roaming page when it is already
                        // selected; otherwise it only animates the pager to page 2.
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
                        communityPageContentOnTabItem4Click(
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
                        // The badge text is capped: 99 shows "99", and 100 or more shows "99+".
                        if (HomePageModel.unreadFeedCount > 0) {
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
            // The card is passed the width computed into publishFeedStateHeight above and uses it
            // for its progress bar.
            if (homePageModel.showPublishFeedState) {
                // 外层已统一施加 statusBarsPadding，横幅无需再吃一次刘海偏移
                PublishFeedStateCard(
                    communityPageContentPublishFeedFirstPic(homePageModel),
                    communityPageContentPublishFeedWithVideo(homePageModel),
                    communityPageContentPublishFeedSuccess(homePageModel),
                    communityPageContentPublishProgress(homePageModel),
                    homePageModel,
                    communityPageContentReadDpState(publishFeedStateHeight),
                )
            }

            // 启用同城页位置权限的提示任务条
            if (contentPagerState.currentPage == 2 && isLocationDenied(sameCityNoLocPermission)) {
                // Closing only clears the denied flag. The next resume or permission check can set
                // it again and bring the bar back. Enabling asks for the permission.
                EnableSameCityLocationBar(
                    {
                        setLocationDenied(sameCityNoLocPermission, false)
                    },
                    {
                        communityPageContentRequestSameCityPermission(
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
                isToggled(needAnimateSameCityWanderBar) &&
                getWanderActive(wanderStatus) == false &&
                isTrialVipExpired
            ) {
                // The bar needs page 2, the bar not yet closed, a wander status known to be false,
                // and isTrialVipExpired. Closing it sets needAnimateSameCityWanderBar to false.
                SameCityRoamingGuideBar(
                    {
                        setToggled(needAnimateSameCityWanderBar, false)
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
                beyondBoundsPageCount = 0,
            ) { page ->
                communityPageTabItem(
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
        // Each list reports its own scroll direction. Offscreen lists are not scrolling, so in
        // practice the OR follows the visible page.
        val isRecommendScrollingUp by rememberIsScrollingUp(modelRecommend.listState)
        val isNearbyScrollingUp by rememberIsScrollingUp(modelNew.listState)
        val isFriendScrollingUp by rememberIsScrollingUp(modelLatest.listState)
        val isShowBackTop = rememberSaveable { mutableStateOf(false) }
        val isScrollingUp = isFollowScrollingUp || isRecommendScrollingUp || isNearbyScrollingUp || isFriendScrollingUp
        // isScrollingUp 变为false后，延迟1秒才显示发布动弹按钮
        LaunchedEffect(isScrollingUp) {
            // The effect is keyed on the combined value. A change cancels a pending delay, so a
            // quick stop-and-scroll-up never clears the flag. The flag is cleared only after a
            // full second without upward scrolling.
            if (isFollowScrollingUp || isRecommendScrollingUp || isNearbyScrollingUp || isFriendScrollingUp) {
                communityPageContentWriteFlagState(isShowBackTop, true)
            } else {
                delay(1000)
                communityPageContentWriteFlagState(isShowBackTop, false)
            }
        }
        // 回到顶部按钮或发布按钮
        val backTopOrPostResId =
            if (communityPageContentReadFlagState(isShowBackTop)) Res.drawable.ic_back_to_top else Res.drawable.ic_publish_feed_add
        // The icon and the click action both read isShowBackTop, so the button always does what
        // its icon shows.
        ResImage(
            backTopOrPostResId, Modifier.padding(end = 12.dp, bottom = 100.dp)
                .align(Alignment.BottomEnd).size(66.dp).noIndicationClickable {
                    communityPageContentOnPublishButtonClick(scope, isShowBackTop, contentPagerState, modelFriend, modelRecommend, modelNew, modelLatest)
                })

        // The overlay needs the guide not yet dismissed, this tab selected, page 2, and
        // isTrialVipExpired. The anchor can still be null before the arrow has been measured.
        // Either action dismisses the guide for good.
        if (isSameCityRoamingGuideVisible(showSameCityRoamingGuide) &&
            selectedCurrent &&
            contentPagerState.currentPage == 2 &&
            isTrialVipExpired
        ) {
            SameCityRoamingGuideOverlay(
                getOffset(sameCityTitleCenter),
                { dismissSameCityRoamingGuide(showSameCityRoamingGuide) },
                {
                    dismissSameCityRoamingGuide(showSameCityRoamingGuide)
                    navigate(SameCityRoamingPage())
                },
            )
        }
    }
}

private const val DISCOVER_BANNER_SUM_MULTIPLE = 5000
private const val DISCOVER_BANNER_START_MULTIPLE = 50
/**
 * Matches the dropdown arrow in CommunityPageTitle: 2 dp start padding plus the 14 dp icon.
 */
private val CommunityPageTitleDropdownArrowWidth = 16.dp

// State accessors used by the community page, plus helpers that refresh wander status,
// refresh the feed lists, fetch the operate-position ad, sync the same-city location by
// permission, and manage the hidden publish-feed state.
internal fun getSameCityIpLoc(state: MutableState<String>): String {
    return state.value
}

private fun isLocationDenied(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLocationDenied(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isLifeActive(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setLifeActive(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSameCityRoamingGuideVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setSameCityRoamingGuideVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isToggled(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setToggled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Null means the status has not loaded yet or the response had no value.
 */
private fun getWanderActive(state: MutableState<Boolean?>): Boolean? {
    return state.value
}

private fun getOffset(state: MutableState<Offset?>): Offset? {
    return state.value
}

private fun getOperatePosResponse(state: MutableState<OperatePosResponse?>): OperatePosResponse? {
    return state.value
}

private fun getOperatePosNo(state: MutableState<Int>): Int {
    return state.value
}

private fun setOperatePosNo(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun dismissSameCityRoamingGuide(roamingGuideState: MutableState<Boolean>) {
    setSameCityRoamingGuideVisible(roamingGuideState, false)
    writeBoolean("KV_SAME_CITY_ROAMING_GUIDE_SHOWN", true)
}

/**
 * A null response or missing data writes null, which keeps the roaming guide bar hidden because
 * the bar needs false.
 */
private fun refreshWanderStatus(
    scope: CoroutineScope,
    wanderActiveState: MutableState<Boolean?>
) {
    scope.launch {
        val req = CommunityApi.wanderStatus()
        setCommunityPageContentFlag(wanderActiveState, req?.data?.isActive)
    }
}

/**
 * Maps the page index to its model, and any index outside 0 to 3 falls back to modelFriend.
 * Example: page 2 reloads modelNew. The list is scrolled to item 0 first, and startRefreshing is
 * called 200 ms later in the same coroutine.
 */
fun forceRefresh(
    scope: CoroutineScope,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
    currentPage: Int
) {
    scope.launch {
        val model = when (currentPage) {
            0 -> modelFriend
            1 -> modelRecommend
            2 -> modelNew
            3 -> modelLatest
            else -> modelFriend
        }
        val listState = model.listState
        listState.scrollToItem(0)
        delay(200)
        model.startRefreshing()
    }
}

/**
 * Stops without moving the position on a null response, null data or a null item, so a failed
 * fetch retries the same position next time. On success it stores the response and moves on.
 * Example with total 3: 1→2, 2→3, 3→1. The total is the value passed at call time.
 */
private fun fetchOperatePosAd(
    scope: CoroutineScope,
    operatePosTotal: Int,
    operatePosNoState: MutableState<Int>,
    operatePosResponseState: MutableState<OperatePosResponse?>,
) {
    scope.launch {
        val req = CommunityApi.operatePosGet(getOperatePosNo(operatePosNoState))
        val data = req?.data ?: return@launch
        if (data.item == null) return@launch
        setCommunityPageContentResponse(operatePosResponseState, data)
        // Cycle through positions 1..operatePosTotal
        setOperatePosNo(operatePosNoState, getOperatePosNo(operatePosNoState) % operatePosTotal + 1)
    }
}

/**
 * Reads the current IP location first. When permission is not granted the denied flag is set, and
 * only if the stored location differs is it replaced and the current page reloaded, whichever page
 * that is. When granted, the flag is cleared and syncSameCityLocation gets the fresh IP location
 * in a new coroutine.
 */
private fun syncSameCityLocationByPermission(
    state: PagerState,
    scope: CoroutineScope,
    locationDeniedState: MutableState<Boolean>,
    sameCityIpLocState: MutableState<String>,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
) {
    checkPermission(3) { granted, _ ->
        val nextIpLoc = getIpLoc()
        if (!granted) {
            // Without location permission fall back to the IP location
            setLocationDenied(locationDeniedState, true)
            if (getSameCityIpLoc(sameCityIpLocState) != nextIpLoc) {
                setCommunityPageContentText(sameCityIpLocState, nextIpLoc)
                forceRefresh(
                    scope = scope,
                    modelFriend = modelFriend,
                    modelRecommend = modelRecommend,
                    modelNew = modelNew,
                    modelLatest = modelLatest,
                    currentPage = state.currentPage
                )
            }
            return@checkPermission
        }
        setLocationDenied(locationDeniedState, false)
        scope.launch {
            syncSameCityLocation(
                state,
                nextIpLoc,
                sameCityIpLocState,
                scope,
                modelFriend = modelFriend,
                modelRecommend = modelRecommend,
                modelNew = modelNew,
                modelLatest = modelLatest
            )
        }
    }
}

private fun getOnPublishRefreshTmpValue(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

/**
 * Runs on Dispatchers.IO. The three conditions are checked once, before the 10 s wait. If they
 * hold, the publish state is reset afterwards and the per-page markers go back to zeros.
 */
private fun hiddenPublishFeedState(
    scope: CoroutineScope,
    vm: HomePageModel,
    lifeState: MutableState<Boolean>,
    onPublishRefreshTmpValueState: MutableState<List<Int>>
){
    scope.launch(Dispatchers.IO) {
        if (isLifeActive(lifeState) && vm.publishFeedSuccess == 2 && vm.showPublishFeedState){
            delay(10000)
            vm.resetPublishState()
            setCommunityPageContentIds(onPublishRefreshTmpValueState, listOf(0, 0, 0, 0))
        }
    }
}

// 根据发布状态与当前页的数据，决定重置发布状态还是把当前页标记为待处理
private fun communityPageContentOnRefreshHiddenPublishState(
    homePageModel: HomePageModel,
    pagerState: PagerState,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel,
    publishCountsState: MutableState<List<Int>>
) {
    // Example for status 2 on page 1 with markers [0,0,0,0]: the first refresh gives [0,1,0,0],
    // and the next refresh of page 1 resets the state and the markers. For status 3 the reset
    // happens as soon as the current list has any data. Any other status changes nothing.
    when (homePageModel.publishFeedSuccess) {
        2 -> {
            val idx = pagerState.currentPage
            if (idx >= 0 && idx < publishCountsState.value.size && publishCountsState.value[idx] > 0) {
                homePageModel.resetPublishState()
                publishCountsState.value = listOf(0, 0, 0, 0)
            } else if (idx >= 0 && idx < publishCountsState.value.size) {
                val newCounts = publishCountsState.value.toMutableList()
                newCounts[idx] = 1
                publishCountsState.value = newCounts
            }
        }

        3 -> {
            val currentData = when (pagerState.currentPage) {
                0 -> friendModel.data
                1 -> recommendModel.data
                2 -> sameCityModel.data
                3 -> newModel.data
                else -> emptyList()
            }
            if (currentData.isNotEmpty()) {
                homePageModel.resetPublishState()
                publishCountsState.value = listOf(0, 0, 0, 0)
            }
        }
    }
}

/**
 * Thin readers of homePageModel fields, so the composable reads each field through one call.
 */
private fun communityPageContentPublishProgress(homePageModel: HomePageModel): Int =
    homePageModel.publishProgress

private fun communityPageContentPublishFeedSuccess(homePageModel: HomePageModel): Int =
    homePageModel.publishFeedSuccess

private fun communityPageContentPublishFeedFirstPic(homePageModel: HomePageModel): String =
    homePageModel.publishFeedFirstPic

private fun communityPageContentPublishFeedWithVideo(homePageModel: HomePageModel): Boolean =
    homePageModel.publishFeedWithVideo

private fun communityPageContentReadDpState(state: MutableState<Dp>): Dp = state.value

private fun communityPageContentWriteDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

/**
 * Wired to the friends title; only the scroll helper decides the target page.
 */
private fun communityPageContentOnTabItem0Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch { scrollContentToFirstPage(pagerState) }
}

private fun communityPageContentOnTabItem1Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch { scrollContentToSecondPage(pagerState) }
}

/**
 * Wired to the fourth title, whose page index is 3.
 */
private fun communityPageContentOnTabItem4Click(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch { scrollContentToFourthPage(pagerState) }
}

// 申请权限，授权后同步同城定位
private fun communityPageContentRequestSameCityPermission(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    firstState: MutableState<Boolean>,
    secondState: MutableState<String>,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel
) {
    // Only a grant leads anywhere: the permission is checked again through
    // syncSameCityLocationByPermission, which clears the denied flag and syncs the location. A
    // refusal leaves the flag as it was.
    takePermission(3, coroutineScope) { granted ->
        if (granted) {
            syncSameCityLocationByPermission(
                pagerState, coroutineScope, firstState, secondState,
                friendModel, recommendModel, sameCityModel, newModel
            )
        }
    }
}

private fun communityPageContentReadFlagState(state: MutableState<Boolean>): Boolean = state.value

private fun communityPageContentWriteFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// 标记为真时在协程中处理，否则跳转到发布页
private fun communityPageContentOnPublishButtonClick(
    coroutineScope: CoroutineScope,
    flagState: MutableState<Boolean>,
    pagerState: PagerState,
    friendModel: FeedsViewModel,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel
) {
    // The flag is isShowBackTop from the screen. Back-to-top scrolls the current page's list, and
    // publish opens PublishFeedPage with an empty list and null.
    if (communityPageContentReadFlagState(flagState)) {
        coroutineScope.launch {
            scrollCurrentPageToTop(pagerState, friendModel, recommendModel, sameCityModel, newModel)
        }
    } else {
        navigate(PublishFeedPage(emptyList(), null))
    }
}

/**
 * Builds the content for one pager index; an index outside 0 to 3 draws nothing. Each request
 * lambda is remembered so its identity stays stable across recompositions. The Int received as
 * currentCityAdCode is operatePosTotal from the caller, and it reaches fetchOperatePosAd as the
 * total.
 */
@Composable
private fun communityPageTabItem(
    friendModel: FeedsViewModel,
    homePageModel: HomePageModel,
    pagerState: PagerState,
    recommendModel: FeedsViewModel,
    sameCityModel: FeedsViewModel,
    newModel: FeedsViewModel,
    coroutineScope: CoroutineScope,
    currentCityAdCode: Int,
    cityLabel: String,
    sameCityIpLocState: MutableState<String>,
    lockedTabLabel: String,
    publishCountsState: MutableState<List<Int>>,
    recommendOperatePosState: MutableState<OperatePosResponse?>,
    selectedPosIdState: MutableState<Int>,
    pageIndex: Int
) {
    when (pageIndex) {
        // The friends page keeps no sources list; every page reports refreshes to the shared
        // publish-marker logic.
        0 -> CommunityItemPageContent2(
            "FRIEND",
            friendModel,
            "homePage",
            false,
            selected = true,
            request = remember<suspend (Int, String) -> Result<FeedListPage>?> { { size, token -> friendFeedListRequest(size, token) } },
            onRefresh = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
        // Besides the publish-marker logic, each refresh of the recommend page fetches the next
        // operate position. Its adItem follows the latest stored response.
        1 -> CommunityItemPageContent2(
            "RECOMMEND",
            recommendModel,
            "homePage",
            false,
            sources = mutableListOf("发现"),
            selected = true,
            request = remember<suspend (Int, String) -> Result<FeedListPage>?> { { size, token -> recommendFeedListRequest(size, token) } },
            onRefresh = remember(
                homePageModel,
                pagerState,
                friendModel,
                recommendModel,
                sameCityModel,
                newModel,
                coroutineScope,
                currentCityAdCode
            ) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                    fetchOperatePosAd(
                        coroutineScope,
                        currentCityAdCode,
                        selectedPosIdState,
                        recommendOperatePosState
                    )
                }
            },
            adItem = recommendOperatePosState.value?.item
        )
        // The same-city request is keyed on its location state, so it is recreated if that state
        // object changes.
        2 -> CommunityItemPageContent2(
            "SAME_CITY",
            sameCityModel,
            "homePage",
            false,
            sources = mutableListOf(cityLabel),
            selected = true,
            request = remember<suspend (Int, String) -> Result<FeedListPage>?>(sameCityIpLocState) { { size, token -> latestSameCityFeedListRequest(sameCityIpLocState, size, token) } },
            onRefresh = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
        // The fourth page uses modelLatest, labelled with the fourth title's text.
        3 -> CommunityItemPageContent2(
            "NEW",
            newModel,
            "homePage",
            false,
            sources = mutableListOf(lockedTabLabel),
            selected = true,
            request = remember<suspend (Int, String) -> Result<FeedListPage>?> { { size, token -> latestFeedListRequest(size, token) } },
            onRefresh = remember(homePageModel, pagerState, friendModel, recommendModel, sameCityModel, newModel) {
                {
                    communityPageContentOnRefreshHiddenPublishState(
                        homePageModel, pagerState,
                        friendModel, recommendModel, sameCityModel, newModel, publishCountsState
                    )
                }
            }
        )
    }
}

// publishFeedSuccess: 1 = uploading, 2 = published, 3 = failed
@Composable
fun PublishFeedStateCard(
    publishFeedFirstPic: String,
    publishFeedWithVideo: Boolean,
    publishFeedSuccess: Int,
    publishFeedProgress: Int,
    homePageModel: HomePageModel,
    progressWidth: Dp
) {
    // Fixed 50 dp height. The 34 dp thumbnail shows the first picture, or a placeholder when the
    // URL is empty. The dimmed overlay with the percent appears only for status 1.
    Box(
        modifier = Modifier.fillMaxWidth().height(50.dp).animateContentSize(), contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(34.dp), contentAlignment = Alignment.Center) {
                if (publishFeedFirstPic.isEmpty()) {
                    ResImage(Res.drawable.ic_publish_feed_status_text, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                } else {
                    NetImage(url = publishFeedFirstPic, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                }
                if (publishFeedSuccess == 1) {
                    // 蒙层
                    Spacer(
                        modifier = Modifier.fillMaxSize().background(color = Color(0x80000000), shape = RoundedCornerShape(4.dp))
                    )
                    Text("$publishFeedProgress%", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }

            // Status 2 shows the verifying text for a video post and the success text with a fixed
            // suffix otherwise. Status 3 has its own text, and every other value shows the
            // publishing text.
            Text(
                when (publishFeedSuccess) {
                    2 -> {
                        if (publishFeedWithVideo) {
                            stringResource(Res.string.home_community_verifying)
                        } else {
                            stringResource(Res.string.home_community_success) + "\uD83C\uDF89"
                        }
                    }

                    3 -> {
                        stringResource(Res.string.home_community_save)
                    }

                    else -> stringResource(Res.string.home_community_publishing)
                },
                modifier = Modifier.padding(start = 14.dp),
                color = darkTextColor,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A spacer pushes any trailing content to the right. Status 2 adds a success icon,
            // status 3 adds a retry button and a close icon, and every other value adds nothing.
            when (publishFeedSuccess) {
                2 -> {
                    Spacer(modifier = Modifier.weight(1f))
                    ResImage(
                        res = Res.drawable.ic_publish_feed_status_success, modifier = Modifier.fillMaxHeight()
                    )
                }

                3 -> {
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier.height(26.dp).background(Color(0xFFF19F15), RoundedCornerShape(4.dp)).padding(horizontal = 12.dp).noIndicationClickable {
                            // Retry opens the publish page with no media and null, the same call
                            // the floating publish button makes.
                            navigate(PublishFeedPage(emptyList(), null))
                        }, contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.home_community_republish), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    WidthSpace(12.dp)
                    ResImage(res = Res.drawable.ic_publish_feed_status_fail_close, modifier = Modifier.size(24.dp).noIndicationClickable {
                        // Closing resets the publish state, which is what hides this card.
                        homePageModel.resetPublishState()
                    })
                }

                else -> {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // While publishing, a 2 dp bar grows from the left to progressWidth; otherwise a
        // full-width hairline divider is drawn.
        if (publishFeedSuccess == 1) {
            Spacer(
                modifier = Modifier.align(Alignment.BottomStart).height(2.dp).background(appButtonColors).width(progressWidth).animateContentSize()
            )
        } else {
            Spacer(
                modifier = Modifier.align(Alignment.BottomCenter).height(0.5.dp).fillMaxWidth().background(Color(0xFFE9E9E9))
            )
        }
    }
}

/**
 * The tap target is the whole column, padding included. The 22x4 dp indicator is always laid out,
 * transparent when not selected, so every title keeps the same height.
 */
@Composable
fun CommunityPageTitle(
    selected: Boolean,
    title: String,
    redDot: Boolean = false,
    showDropdownArrow: Boolean = false,
    dropdownArrowModifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            WidthSpace(3.dp)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.height(22.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = title,
                        color = color333,
                        fontSize = if (selected) 18.sp else 16.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                    )
                    // The dot sits at the top end of the 22 dp text box, over the text, so it
                    // takes no width.
                    if (redDot) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .background(redDotColor, CircleShape)
                                .size(9.dp),
                        )
                    }
                }

                Spacer(modifier = Modifier.height(1.dp))
                if (selected) {
                    Box(
                        modifier = Modifier
                            .size(22.dp, 4.dp)
                            .roundCornerShape(themeColorPurple, 2.dp)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .size(22.dp, 4.dp)
                            .background(color = Color.Transparent)
                    )
                }
            }

            // The arrow appears only when both showDropdownArrow and selected are true.
            // dropdownArrowModifier is applied after the 2 dp start padding, so it sees only the
            // arrow's own area.
            if (showDropdownArrow && selected) {
                Box(
                    modifier = Modifier
                        .height(22.dp)
                        .padding(start = 2.dp)
                        .then(dropdownArrowModifier),
                    contentAlignment = Alignment.Center
                ) {
                    ResImage(
                        Res.drawable.ic_arrow_drawdown_black,
                        modifier = Modifier.size(14.dp).rotate(-90f),
                        colorFilter = ColorFilter.tint(color333)
                    )
                }
            }
            WidthSpace(3.dp)
        }
    }
}

// Looping banner pager with auto-advance, page indicator and click tracking.
@Composable
private fun DiscoverBannerSection(
    banners: List<BannerItem>
) {
    // With more than one banner the pager is virtual: 3 banners give 15000 pages starting at page
    // 150, and 150 % 3 = 0 shows the first banner. One banner gives a single page at 0, and an
    // empty list gives 0 pages.
    val bannerCount = banners.size
    val loopEnabled = bannerCount > 1
    val virtualPageCount = remember(bannerCount) {
        if (!loopEnabled) bannerCount else min(bannerCount * 5000, Int.MAX_VALUE)
    }
    val midPageOffset = if (loopEnabled) bannerCount * 50 else 0
    val pagerState = rememberPagerState(
        initialPage = midPageOffset,
        pageCount = { virtualPageCount }
    )

    // Also runs on first composition. When the banner count changes it jumps back to the middle,
    // so a short new list never starts near either end.
    LaunchedEffect(bannerCount) {
        if (bannerCount > 1) {
            pagerState.scrollToPage(midPageOffset)
        }
    }

    // autoPlayResetTick is bumped after a manual swipe to restart the autoplay timer.
    // programmaticPagerScroll marks scrolls made by the autoplay itself so they are not counted as
    // swipes.
    val autoPlayResetTick = remember { mutableIntStateOf(0) }
    val programmaticPagerScroll = remember { mutableStateOf(false) }

    // Every 3 s it moves forward one page. At the last virtual page it jumps to the middle without
    // animation instead of moving past the end. A failed scroll is swallowed, and the flag is
    // cleared in finally, so the next tick still runs.
    LaunchedEffect(
        autoPlayResetTick.intValue,
        bannerCount
    ) {
        if (bannerCount <= 1) return@LaunchedEffect
        while (true) {
            delay(3000)
            val pc = pagerState.pageCount
            if (pc <= 1) continue
            val target = (pagerState.currentPage + 1)

            programmaticPagerScroll.value = true
            try {
                if (target >= pc) {
                    pagerState.scrollToPage(midPageOffset)
                } else {
                    pagerState.animateScrollToPage(target)
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                programmaticPagerScroll.value = false
            }
        }
    }

    // A swipe is counted when scrolling goes from in progress to stopped while the programmatic
    // flag is false. Each swipe bumps the tick, which cancels and restarts the autoplay loop, so
    // the next advance waits a full 3 s after the swipe.
    LaunchedEffect(pagerState) {
        var prevScrolling = false
        snapshotFlow {
            Triple(
                pagerState.isScrollInProgress,
                pagerState.currentPageOffsetFraction,
                programmaticPagerScroll.value
            )
        }.collect { (inProgress, _, programmatic) ->
            if (!inProgress && prevScrolling && !programmatic) {
                autoPlayResetTick.intValue++
            }
            prevScrolling = inProgress
        }
    }


    // Logs show_banner once per distinct settled page. The double modulo keeps the index
    // non-negative: with 3 banners, page 151 maps to 1. Banners with no remark are not logged.
    LaunchedEffect(
        pagerState,
        banners
    ) {
        if (bannerCount <= 0) return@LaunchedEffect
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { settledPage ->
                val logicalIndex = if (!loopEnabled) {
                    settledPage
                } else {
                    val bc = bannerCount
                    ((settledPage % bc) + bc) % bc
                }
                val banner = banners.getOrNull(logicalIndex) ?: return@collect
                val remark = banner.remark ?: return@collect
                thinkingTrackDataParam(
                    "show_banner",
                    mapOf("remark" to remark)
                )
            }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                end = 12.dp,
                top = 12.dp,
                bottom = 8.dp
            )
    ) {
        // While looping, each virtual index is its own key. With one banner or none it passes null
        // and the pager's default keys apply.
        val bannerPageKey: ((Int) -> Any)? =
            if (bannerCount > 1) remember { { index: Int -> index } } else null

        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            key = bannerPageKey
        ) { virtualPage ->
            val dataIndex = if (!loopEnabled) virtualPage else {
                val bc = bannerCount
                ((virtualPage % bc) + bc) % bc
            }
            val item = banners.getOrNull(dataIndex) ?: return@HorizontalPager
            val url = item.cover
            NetImage(
                url = url,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(23f / 8f)
                    .clip(RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        // Three tracking calls run before any navigation, even when the URL is
                        // blank.
                        thinkingTrackDataParam("click_banner", mapOf("remark" to (item.remark ?: "")))
                        thinkingTrackDataParam("visit_resident_activity", buildMap {
                            put("current_scene", "banner")
                            put("activity_name", item.url?:"")
                        })
                        ActivityDataTrack.trackBannerResourceClick(
                            linkUrl = item.url,
                            activityName = ActivityDataTrack.activityNameFromBannerFields(
                                title = item.title,
                                remark = item.remark,
                                desc = item.desc
                            ),
                            resourcePositionName = "发现页Banner",
                            pageSource = "discover"
                        )
                        // A trimmed URL that starts with "http", in any case (so also https),
                        // opens in WebViewPage. Any other non-empty value goes to parseMediator,
                        // and a blank one does nothing more.
                        val qurl = item.url?.trim().orEmpty()
                        if (qurl.isNotEmpty()) {
                            if (qurl.startsWith("http", ignoreCase = true)) {
                                navigate(
                                    WebViewPage(
                                        url = qurl,
                                        entrySource = "banner",
                                        activityName = ActivityDataTrack.activityNameFromBannerFields(
                                            title = item.title,
                                            remark = item.remark,
                                            desc = item.desc
                                        )
                                    )
                                )
                            } else {
                                parseMediator(qurl)
                            }
                        }
                    },
                contentScale = ContentScale.Crop
            )
        }
        //页码指示器
        DotsIndicator(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 8.dp),
            dotCount = bannerCount,
            currentPage = if (bannerCount <= 1) pagerState.currentPage else pagerState.currentPage % bannerCount,
            activeColor = ColorA(0xFFFFFF, 0.8f),
            inactiveColor = Color(0xFFB593FF),
            dotSize = 8.dp, spacing = 6.dp
        )
    }
}

/**
 * Thin accessors over Compose state objects, kept as separate functions so callers read and write
 * state only through them.
 */
internal fun discoverBannerSectionIndex(state: MutableIntState): Int = state.intValue

private fun discoverBannerSectionExpanded(state: MutableState<Boolean>): Boolean =
    state.value

private fun setDiscoverBannerSectionExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setDiscoverBannerSectionIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

internal fun setCommunityPageContentText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCommunityPageContentFlag(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

private fun setCommunityPageContentOffset(state: MutableState<Offset?>, value: Offset?) {
    state.value = value
}

private fun setCommunityPageContentResponse(
    state: MutableState<OperatePosResponse?>,
    value: OperatePosResponse?,
) {
    state.value = value
}

private fun setCommunityPageContentIds(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

/**
 * Each reader returns the current value of the given State.
 */
private fun communityPageContentFlag1(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag2(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag3(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag4(state: State<Boolean>): Boolean = state.value
