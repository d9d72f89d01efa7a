package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import business.account.model.singleton.AccountManager
import business.home.HomePageModel
import business.model.bean.CheckIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.eventbus.EventBus
import library.polymer.PolymerState
import platform.util.toast

private fun reloadTaskCount(scope: CoroutineScope) {
    // Fire-and-forget: badge listeners refresh themselves when this event arrives.
    scope.launch { EventBus.dispatchEvent("REFRESH_MISSION_BADGE") }
}

private fun handleGuideTaskClick(scope: CoroutineScope, item: GuideTaskItem, isSpecialState: Boolean) {
    when (item.status) {
        // Claimable and Pending tasks run the same action; Done tasks ignore the tap.
        GuideTaskStatus.Claimable -> handleGuideTaskAction(scope, item)
        GuideTaskStatus.Pending -> handleGuideTaskAction(scope, item)
        GuideTaskStatus.Done -> Unit
    }
}

private fun handleTaskTabSelect(
    lockedToast: String,
    scope: CoroutineScope,
    dailyWeeklyUnlocked: MutableState<Boolean>,
    pagerState: PagerState,
    selectedTab: MutableIntState,
    pages: List<Int>,
    tab: Int,
) {
    // 每日/每周未解锁时只提示，不切换。
    val locked = !dailyWeeklyUnlocked.value && (tab == 1 || tab == 2)
    // Only tabs 1 and 2 can be locked; tab 0 always switches.
    if (locked) {
        toast(lockedToast)
        return
    }
    scope.launch {
        // The selected tab changes before the scroll finishes, so the header highlights the new
        // tab at once.
        selectedTab.intValue = tab
        // The tab is mapped through pages instead of being used as a page index.
        val targetPage = pageOf(pages, tab)
        // 未解锁时直接跳页，已解锁时带动画滚动。
        if (!dailyWeeklyUnlocked.value) {
            pagerState.scrollToPage(targetPage)
        } else {
            pagerState.animateScrollToPage(targetPage)
        }
    }
}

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
    checkedInToday.value = localCheckedToday
    if (checkIn != null) {
        // When both flags are false, only day decides: seven or more consecutive days marks the
        // bonus claimable, and fewer days leaves both states as they were rather than resetting
        // them.
        if (!checkIn.fullAttendanceClaimed && !checkIn.fullAttendanceClaimable) {
            // 接口未给出全勤状态时，连续满 7 天按可领处理。
            if (day >= 7) {
                fullAttendanceClaimable.value = true
            }
        } else {
            fullAttendanceClaimed.value = checkIn.fullAttendanceClaimed
            fullAttendanceClaimable.value = checkIn.fullAttendanceClaimable
        }
        // A balance of zero or less never overwrites the stored coins.
        if (checkIn.balance > 0) {
            AccountManager.setCoins(checkIn.balance)
        }
        applyClaimedActiveGrowth(checkIn.activeValue, checkIn.isUpgrade, checkIn.nowLevel)
    }
    // Reward state is reloaded even when checkIn is null, so a failed check-in response still
    // refreshes the task lists.
    scope.launch {
        loadRewardState(dailyTasks, weeklyTasks, coins, storedOvals, fullAttendanceShown, dialogVisible)
    }
}

private fun fetchRewardState(
    scope: CoroutineScope,
    rewardLoading: MutableState<Boolean>,
    progressMessage: MutableState<String>,
) {
    scope.launch { loadRewardState(rewardLoading, progressMessage) }
}

// ─── UI ───────────────────────────────────────────────────────────────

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
    taskListState: PolymerState<*>,
    onTaskAction: (GuideTaskItem) -> Unit,
    primaryText: String,
    secondaryText: String,
    rewardListState: PolymerState<*>,
    firstPageFlag: MutableState<Boolean>,
    secondPageFlag: MutableState<Boolean>,
    thirdPageFlag: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val currentTab = selectedTab.intValue
        val headerOffsetValue = headerOffset.intValue
        val progress = taskProgress.intValue
        // The header shows the claimable hint if at least one guide task can be claimed.
        val hasClaimableTask = guideTasks.value.any { it.status == GuideTaskStatus.Claimable }
        val showDailyBadge = dailyTaskCount(dailyTaskModel) > 0
        val showWeeklyBadge = weeklyTaskCount(weeklyTaskModel) > 0
        val dailyLocked = !dailyWeeklyUnlocked.value

        // 切换 tab 回调：每日/每周锁定时提示开启；否则更新状态并跳转 Pager 页。
        val handleTabSelect = remember(lockedToast, scope, selectedTab, pages, pagerState) {
            { tab: Int ->
                handleTaskTabSelect(lockedToast, scope, dailyWeeklyUnlocked, pagerState, selectedTab, pages, tab)
            }
        }

        TaskCenterStickyHeader(
            pages, currentTab, isMidPanel, collapseThreshold, headerOffsetValue, progress,
            hasClaimableTask, showDailyBadge, showWeeklyBadge,
            dailyLocked, handleTabSelect,
        )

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
