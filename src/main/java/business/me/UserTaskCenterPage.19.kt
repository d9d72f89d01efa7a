/*
 * Builds the task center's tabbed body and applies check-in results to the page's state.
 * TaskCenterPagerColumn reads the shared state holders during composition, passes plain values and
 * a tab-select callback to a sticky header, and hosts a HorizontalPager whose swiping follows the
 * daily/weekly unlock flag. taskPagerPage picks each page's content from the tab type stored for
 * that page in tabOrder, showing either a guide task list or an embedded mission page.
 * onCheckInLoaded copies the check-in day, flags, balance and growth into state and then launches
 * a reward-state reload. fetchRewardState only launches the two-argument reload.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_task_minute
import and.composeapp.generated.resources.task_center
import and.composeapp.generated.resources.task_center_claim
import and.composeapp.generated.resources.task_center_daily_weekly_locked
import and.composeapp.generated.resources.task_center_go
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import business.account.model.singleton.AccountManager
import business.home.HomePageModel
import business.home.calculateTaskTimeDisplay
import business.model.api.MissionApi
import business.model.api.UserApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.observeLifecycle
import library.extension.orZero
import library.polymer.rememberPolymerState
import library.util.RecordTimeManager
import library.util.RecordVoiceRoomTimeManager
import library.util.ToastManager
import library.widget.scaffold.Scaffold
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import business.me.model.GrowthTasksResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.me.model.UpdateTaskResult
import androidx.compose.foundation.pager.PagerState
import business.model.bean.CheckIn
import kotlinx.coroutines.CoroutineScope
import library.polymer.PolymerState
import platform.util.toast
import androidx.compose.foundation.pager.PagerScope
import business.home.MissionTasksPolymer
import and.composeapp.generated.resources.bg_task_sign
import and.composeapp.generated.resources.coin_big
import and.composeapp.generated.resources.flash
import and.composeapp.generated.resources.home_bottom_task_dialog_type_check_in
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.ic_common_help
import and.composeapp.generated.resources.ic_task_all_day
import and.composeapp.generated.resources.task_center_full_attendance
import and.composeapp.generated.resources.task_center_full_attendance_claim
import and.composeapp.generated.resources.task_center_full_attendance_claimed
import and.composeapp.generated.resources.task_center_gift_blind_box
import and.composeapp.generated.resources.task_center_weekly_checkin_title
import and.composeapp.generated.resources.task_center_weekly_refresh_hint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import business.home.getCheckInCoin
import kotlinx.coroutines.IO
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.redDotColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import and.composeapp.generated.resources.task_center_growth_hint
import and.composeapp.generated.resources.task_center_growth_to_next
import and.composeapp.generated.resources.task_center_view_full_growth
import androidx.compose.foundation.layout.height
import business.message.room.voice.getActiveLevelCapsuleColors
import business.message.room.voice.getActiveTitle
import business.message.room.voice.getActiveUpgradeBg
import library.widget.CustomProgressBar
import library.widget.middleTextColor
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import and.composeapp.generated.resources.task_center_novice_progress
import and.composeapp.generated.resources.task_center_novice_unlock_hint
import androidx.compose.foundation.Canvas
import androidx.compose.ui.graphics.Path
import and.composeapp.generated.resources.intimacy_daily_task
import and.composeapp.generated.resources.task_center_achievement_tasks
import and.composeapp.generated.resources.task_center_coming_soon
import and.composeapp.generated.resources.task_center_novice_tasks
import and.composeapp.generated.resources.task_center_weekly_tasks
import and.composeapp.generated.resources.task_center_growth_level_upgrade_action
import and.composeapp.generated.resources.task_center_growth_level_upgrade_subtitle
import and.composeapp.generated.resources.task_center_growth_level_upgrade_title
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import and.composeapp.generated.resources.ic_new_bar
import and.composeapp.generated.resources.ic_new_bell
import and.composeapp.generated.resources.ic_new_common
import and.composeapp.generated.resources.ic_new_star
import and.composeapp.generated.resources.ic_task_comment
import and.composeapp.generated.resources.ic_task_community
import and.composeapp.generated.resources.ic_task_feed
import and.composeapp.generated.resources.ic_task_gift
import and.composeapp.generated.resources.ic_task_like
import and.composeapp.generated.resources.ic_task_party
import and.composeapp.generated.resources.ic_task_user
import business.model.bean.Task
import platform.util.readBoolean
import platform.util.writeBoolean
import and.composeapp.generated.resources.ic_task_game
import and.composeapp.generated.resources.task_center_achieve_cat_community
import and.composeapp.generated.resources.task_center_achieve_cat_game
import and.composeapp.generated.resources.task_center_achieve_cat_gift
import and.composeapp.generated.resources.task_center_achieve_cat_party
import and.composeapp.generated.resources.task_center_achieve_cat_social
import androidx.compose.foundation.lazy.LazyColumn
import business.me.model.GrowthTaskDto
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_num_coins
import and.composeapp.generated.resources.task_center_achieve_maxed
import and.composeapp.generated.resources.task_center_achieve_next_progress
import and.composeapp.generated.resources.task_center_achieve_progress
import and.composeapp.generated.resources.task_center_achievement_badge
import and.composeapp.generated.resources.task_center_growth_reward
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextOverflow
import and.composeapp.generated.resources.ic_blind_box_1
import business.community.PublishFeedPage
import business.find.AskPlanetPage
import business.home.PendingHomeTab
import business.meet.MeetBellPage
import business.message.conversation.tavern.TavernPage
import business.party.launchEnterRandomVoiceChatRoom
import org.jetbrains.compose.resources.DrawableResource
import platform.util.showComposeDialog
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.task_center_full_attendance_pool_subtitle
import and.composeapp.generated.resources.task_center_full_attendance_pool_title
import business.me.model.FullAttendanceRewardItem
import platform.widget.NetImage
import and.composeapp.generated.resources.task_center_full_attendance_reward_accept
import and.composeapp.generated.resources.task_center_full_attendance_reward_title

/**
 * Lays out the sticky tab header above the pager. The header gets plain values read from the state
 * holders, and each pager page is built by TaskCenterPagerPage with the holders themselves, so
 * pages can update shared state without going through this function.
 */
@Composable
private fun TaskCenterPagerColumn(
    pages: List<Int>,
    isMidPanel: Boolean,
    collapseThreshold: Int,
    lockedToast: String,
    scope: CoroutineScope,
    selectedTab: MutableIntState,
    pagerState: PagerState,
    headerOffset: MutableIntState,
    taskProgress: MutableIntState,
    guideTasks: MutableState<List<GuideTaskItem>>,
    dailyTaskModel: HomePageModel.Companion,
    weeklyTaskModel: HomePageModel.Companion,
    dailyWeeklyUnlocked: MutableState<Boolean>,
    taskListState: PolymerState,
    onTaskAction: (GuideTaskItem) -> Unit,
    primaryText: String,
    secondaryText: String,
    rewardListState: PolymerState,
    firstPageFlag: MutableState<Boolean>,
    secondPageFlag: MutableState<Boolean>,
    thirdPageFlag: MutableState<Boolean>,
) {
    // The header takes its own height at the top, and the pager's weight(1f) gives it all the
    // remaining height, so the pager must stay inside this Column for the weight to apply.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reading intValue here, during composition, subscribes this Column to these states, so a
        // tab change, header scroll or progress update recomposes the header with fresh values.
        val currentTab = selectedTab.intValue
        val headerOffsetValue = headerOffset.intValue
        val progress = taskProgress.intValue
        // The header shows the claimable hint if at least one guide task can be claimed.
        val hasClaimableTask = guideTasks.value.any { it.status == GuideTaskStatus.Claimable }
        // A badge appears only for a positive count, so a count of 0 (or a negative one) hides the
        // daily badge and the weekly badge alike.
        val showDailyBadge = dailyTaskCount(dailyTaskModel) > 0
        val showWeeklyBadge = weeklyTaskCount(weeklyTaskModel) > 0
        // The same unlock flag that marks the tabs as locked also turns off pager swiping below,
        // so taps and swipes stay blocked together while it is false.
        val dailyLocked = !dailyWeeklyUnlocked.value

        // 切换 tab 回调：每日/每周锁定时提示开启；否则更新状态并跳转 Pager 页。
        val handleTabSelect = remember(lockedToast, scope, selectedTab, pages, pagerState) {
            { tab: Int ->
                handleTaskTabSelect(lockedToast, scope, dailyWeeklyUnlocked, pagerState, selectedTab, pages, tab)
            }
        }

        // Every argument here is positional, and several adjacent ones are Booleans, so reordering
        // them would still compile but would show the wrong badges or lock state.
        TaskCenterStickyHeader(
            pages, currentTab, isMidPanel, collapseThreshold, headerOffsetValue, progress,
            hasClaimableTask, showDailyBadge, showWeeklyBadge,
            dailyLocked, handleTabSelect,
        )

        // With swiping turned off while locked, the pager can only move through handleTabSelect,
        // which receives pagerState. beyondViewportPageCount = 1 keeps one neighbour on each side
        // composed, so a mission page next to the current one is already built.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
                    beyondViewportPageCount = 1, // 预加载相邻页
                    userScrollEnabled = dailyWeeklyUnlocked.value, // 每日/每周锁定时禁止整个 Pager 手势横滑
                ) { page ->
                    TaskCenterPagerPage(
                        scope,
                        taskListState,
                        onTaskAction,
                        primaryText,
                        secondaryText,
                        rewardListState,
                        pages,
                        guideTasks,
                        firstPageFlag,
                        secondPageFlag,
                        thirdPageFlag,
                        page,
                    )
                }
    }
}

// Content of one pager page of the task center, chosen by the tab type at that page.
@Composable
internal fun taskPagerPage(
    scope: CoroutineScope,
    dailyState: PolymerState,
    onAction: ActionCallBack,
    rankingLabel: String,
    activityLabel: String,
    weeklyState: PolymerState,
    tabOrder: List<Int>,
    recentTasks: MutableState<List<GuideTaskItem>>,
    dailyGuideTasks: MutableState<List<GuideTaskItem>>,
    showDailyRedDot: MutableState<String>,
    showWeeklyRedDot: MutableState<String>,
    scope2: PagerScope,
    page: Int,
) {
    // Dispatches on the tab type stored at this page in tabOrder, not on the page index, so
    // reordering tabOrder moves content between pages. Types outside 0..3 show the coming-soon
    // placeholder.
    when (userTaskCenterPageContentTabAt(tabOrder, page)) {
        // Tab type 0 shows the recent guide tasks. Its click handler passes true as the third
        // argument, while type 3 passes false, so the shared click handler can tell the two lists
        // apart.
        0 -> {
            // The list is read from the state holder on each recomposition of this page, so
            // replacing recentTasks.value redraws the list.
            val tasks = recentTasksOf(recentTasks)
            TaskCenterGuideList(
                tasks = tasks,
                onAction = { item -> userTaskCenterPageContentOnGuideTaskClick(scope, item, true) },
            )
        }
        // Both mission pages receive both red-dot descriptions, whichever tab they show. Leaving
        // the embedded page reloads the task count.
        1 -> MissionTasksPolymer(
            scope = scope,
            viewModel = null,
            state = dailyState,
            modifier = Modifier.fillMaxSize(),
            onAction = onAction,
            onBack = { userTaskCenterPageContentReloadTaskCount(scope) },
            leftDesc = leftDescOf(showDailyRedDot),
            rightDesc = rightDescOf(showWeeklyRedDot),
            rankingLabel = rankingLabel,
            activityLabel = activityLabel,
            embedInTaskCenter = true,
        )
        // Differs from the daily page only in its state and the "weekly" fallbackProvider.
        2 -> MissionTasksPolymer(
            scope = scope,
            viewModel = null,
            state = weeklyState,
            modifier = Modifier.fillMaxSize(),
            onAction = onAction,
            onBack = { userTaskCenterPageContentReloadTaskCount(scope) },
            leftDesc = leftDescOf(showDailyRedDot),
            rightDesc = rightDescOf(showWeeklyRedDot),
            rankingLabel = rankingLabel,
            activityLabel = activityLabel,
            fallbackProvider = "weekly",
            embedInTaskCenter = true,
        )
        // Tab type 3 shows the daily guide tasks and is the only list built with showDone = true.
        3 -> {
            val tasks = dailyGuideTasksOf(dailyGuideTasks)
            // Only this list shows completed tasks.
            TaskCenterGuideList(
                tasks = tasks,
                showDone = true,
                onAction = { item -> userTaskCenterPageContentOnGuideTaskClick(scope, item, false) },
            )
        }
        else -> TaskComingSoonPlaceholder()
    }
}

/**
 * Applies one check-in result. The day count and the local flag are written first, then the server
 * values when checkIn is present, and finally a reward reload is launched. For example, day 7 with
 * both server flags false sets claimable to true. Day 5 with both flags false changes neither
 * flag. A response with claimed true and claimable false copies both values as they are.
 */
private fun onCheckInLoaded(
    scope: CoroutineScope,
    checkInDays: MutableIntState,
    checkedInToday: MutableState<Boolean>,
    fullAttendanceClaimed: MutableState<Boolean>,
    fullAttendanceClaimable: MutableState<Boolean>,
    dailyTasks: MutableState<List<GuideTaskItem>>,
    weeklyTasks: MutableState<Boolean>,
    coins: MutableIntState,
    storedOvals: MutableIntState,
    fullAttendanceShown: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>,
    day: Int,
    localCheckedToday: Boolean,
    checkIn: CheckIn?,
) {
    // Day count and the local checked-in flag are applied whether or not the server returned a
    // CheckIn.
    checkInDays.intValue = day
    // The local flag is used rather than any value from checkIn, so the checked-in mark still
    // updates when the response is null.
    checkedInToday.value = localCheckedToday
    if (checkIn != null) {
        // When both flags are false, only day decides: seven or more consecutive days marks the
        // bonus claimable, and fewer days leaves both states as they were rather than resetting
        // them.
        if (!checkIn.fullAttendanceClaimed && !checkIn.fullAttendanceClaimable) {
            // 接口未给出全勤状态时，连续满 7 天按可领处理。
            if (day >= 7) {
                // With both server flags false, day 7 or higher turns claimable on, while day 6 or
                // lower leaves it as it was. Claimed is never touched in this branch.
                fullAttendanceClaimable.value = true
            }
        } else {
            // This branch runs when at least one server flag is true, and it copies both flags,
            // including a false one. So claimed true with claimable false clears a claimable value
            // set earlier by the day rule.
            fullAttendanceClaimed.value = checkIn.fullAttendanceClaimed
            fullAttendanceClaimable.value = checkIn.fullAttendanceClaimable
        }
        // A balance of zero or less never overwrites the stored coins.
        if (checkIn.balance > 0) {
            // This writes the global AccountManager.coins, not the coins state passed in; that
            // state changes only through loadRewardState below.
            AccountManager.coins = checkIn.balance
        }
        // Active-value growth is applied whenever checkIn is present, whether or not the balance
        // was positive.
        applyClaimedActiveGrowth(checkIn.activeValue, checkIn.isUpgrade, checkIn.nowLevel)
    }
    // Reward state is reloaded even when checkIn is null, so a failed check-in response still
    // refreshes the task lists.
    scope.launch {
        // The reload runs in a launched coroutine, so onCheckInLoaded returns before it finishes.
        // The state set above is visible first, and the lists update later.
        loadRewardState(dailyTasks, weeklyTasks, coins, storedOvals, fullAttendanceShown, dialogVisible)
    }
}

/**
 * Starts a reward-state load without waiting for it. The launched Job is not returned, so callers
 * cannot await or cancel this one load; only cancelling scope stops it.
 */
private fun fetchRewardState(
    scope: CoroutineScope,
    rewardLoading: MutableState<Boolean>,
    progressMessage: MutableState<String>,
) {
    // This calls the loadRewardState that takes only the loading flag and the progress message, so
    // none of the task, coin or dialog states in onCheckInLoaded are passed to it.
    scope.launch { loadRewardState(rewardLoading, progressMessage) }
}
