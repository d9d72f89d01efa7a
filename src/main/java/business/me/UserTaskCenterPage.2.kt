package business.me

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
import androidx.compose.runtime.Composable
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

private const val KV_NOVICE_ACTION_PREFIX = "task_center_novice_action_"
private const val KV_NOVICE_CLAIMED_PREFIX = "task_center_novice_claimed_"
const val MISSION_TYPE_DAILY_COMMUNITY_POST = 23
const val MISSION_TYPE_DAILY_COMMUNITY_LIKE = 24
const val MISSION_TYPE_DAILY_COMMUNITY_COMMENT = 25
const val MISSION_TYPE_NOVICE_PROFILE = 40
const val MISSION_TYPE_NOVICE_ASK_PLANET = 41
const val MISSION_TYPE_NOVICE_MEET_BELL = 42
const val MISSION_TYPE_NOVICE_TAVERN = 43
const val MISSION_TYPE_NOVICE_FEED = 44
const val MISSION_TYPE_NOVICE_COMMENT = 45
const val NOVICE_COMMENT_ID = "novice_comment"
const val NOVICE_FEED_ID = "novice_feed"
const val NOVICE_TASK_TOTAL = 6
const val NOVICE_TASK_UNLOCK_NEED = 5

private const val TAB_NOVICE = 0
private const val TAB_DAILY = 1
private const val TAB_WEEKLY = 2
private const val TAB_ACHIEVEMENT = 3
private const val TAB_COUNT = 4
private val TAB_ORDER_DEFAULT = listOf(TAB_NOVICE, TAB_DAILY, TAB_WEEKLY, TAB_ACHIEVEMENT)
private val TAB_ORDER_NOVICE_LAST = listOf(TAB_DAILY, TAB_WEEKLY, TAB_ACHIEVEMENT, TAB_NOVICE)

// 任务中心：成长等级 + 签到卡片(可收起面板) 与 新手/每日/每周/成就 4 个 Tab 的分页
@Composable
private fun UserTaskCenterPageContent() {
    val coroutineScope = rememberCoroutineScope()
    val initialTab = rememberSaveable { mutableIntStateOf(TAB_NOVICE) }
    // initialTab holds a tab id, not a page index; it is only clamped into the page range here,
    // and the effect keyed on tabOrder and initialTab later scrolls to pageOf(tab).
    val pagerState = rememberPagerState(initialPage = initialTab.intValue.coerceIn(0, TAB_COUNT - 1)) { TAB_COUNT }
    val checkInDays = rememberSaveable { mutableIntStateOf(0) }
    val hasCheckedInToday = rememberSaveable { mutableStateOf(false) }
    val fullAttendanceClaimed = rememberSaveable { mutableStateOf(false) }
    val fullAttendanceClaimable = rememberSaveable { mutableStateOf(false) }
    val dailyPolymerState = rememberPolymerState()
    val weeklyPolymerState = rememberPolymerState()
    val dailyTimeText = rememberSaveable { mutableStateOf("") }
    val weeklyTimeText = rememberSaveable { mutableStateOf("") }
    val minuteText = stringResource(Res.string.home_task_minute)
    val goText = stringResource(Res.string.task_center_go)
    val claimText = stringResource(Res.string.task_center_claim)
    val dailyWeeklyLockedToast = stringResource(Res.string.task_center_daily_weekly_locked)
    // story and ecology are the same HomePageModel object under two names.
    val story = HomePageModel
    val ecology = HomePageModel
    val account = AccountManager.account
    // displayActiveLevel is used only when positive, then activeLevel, then 0.
    val activeLevel = account.activeInfo?.displayActiveLevel?.takeIf { it > 0 } ?: account.activeInfo?.activeLevel ?: 0
    val growthValue = account.active_value
    val growthLowerLimit = account.activeInfo?.activeBottomLevel ?: 0
    // A missing or non-positive top level becomes lower + 1, so the range is never empty; a lower
    // limit of 0 gives an upper of 1.
    val growthUpperLimit = account.activeInfo?.activeTopLevel?.takeIf { it > 0 } ?: (growthLowerLimit + 1)
    val weeklyEarned = account.activeInfo?.weekEarned.orZero()
    val weeklyNeed = account.activeInfo?.weekNeed.orZero()
    // Local defaults show until the first successful server load replaces them.
    val noviceTasks = remember { mutableStateOf(defaultNoviceTasks()) }
    val achievementTasks = remember { mutableStateOf(listOf<GuideTaskItem>()) }
    val dailyWeeklyUnlocked = remember { mutableStateOf(false) }
    val noviceUnlockNeed = remember { mutableIntStateOf(NOVICE_TASK_UNLOCK_NEED) }
    val noviceTotalCount = remember { mutableIntStateOf(NOVICE_TASK_TOTAL) }
    val noviceFinishedFlag = remember { mutableStateOf(false) }
    val noviceMissionsReady = remember { mutableStateOf(false) }
    val noviceCompletedCount = noviceTasks.value.count { isCompleted(it) }
    // 新手任务全部完成后，新手 Tab 排到最后
    val noviceDone = noviceFinishedFlag.value || (
        noviceTasks.value.isNotEmpty() && noviceTasks.value.all { it.status == GuideTaskStatus.Done }
    )
    // When novice is done, every page index shifts by one, e.g. daily moves from page 1 to page 0,
    // so the pager has to be re-scrolled to the selected tab.
    val tabOrder = if (noviceDone) TAB_ORDER_NOVICE_LAST else TAB_ORDER_DEFAULT

    // indexOf gives -1 for a tab missing from the order, which maps to page 0.
    fun pageOf(tab: Int): Int = tabOrder.indexOf(tab).coerceAtLeast(0)

    fun reloadTaskCount() {
        coroutineScope.launch {
            EventBus.dispatchEvent("REFRESH_MISSION_BADGE")
        }
    }

    suspend fun refreshNoviceMissions() {
        // A null response, a non-zero code or missing data keeps the current lists, and
        // noviceMissionsReady stays false until one load succeeds.
        val res = MissionApi.getMissions() ?: return
        if (res.code != 0) return
        val data = res.data ?: return
        noviceTasks.value = data.novice_missions.map { noviceTaskItemOf(it) }
        // A zero or negative value from the server falls back to the local default of 5 needed and
        // 6 in total.
        noviceUnlockNeed.intValue = (data.novice_unlock_need.takeIf { it > 0 } ?: NOVICE_TASK_UNLOCK_NEED)
        noviceTotalCount.intValue = (data.novice_total_count.takeIf { it > 0 } ?: NOVICE_TASK_TOTAL)
        noviceFinishedFlag.value = data.novice_finished
        // Unlocked when the server reports novice finished, or when completed tasks reach the
        // unlock need. With the defaults, 5 of 6 completed unlocks daily and weekly.
        dailyWeeklyUnlocked.value = data.novice_finished || noviceTasks.value.count { isCompleted(it) } >= noviceUnlockNeed.intValue
        noviceMissionsReady.value = true
    }

    suspend fun refreshAchievementTasks() {
        val data = MissionApi.getAchievementMissions()?.data ?: return
        achievementTasks.value = data.map { achievementTaskItemOf(it) }
    }

    // 页面切换同步到选中 Tab；每日/每周未解锁时提示并退回
    LaunchedEffect(pagerState, dailyWeeklyUnlocked.value, dailyWeeklyLockedToast, tabOrder) {
        // The page is paired with the scroll flag so a decision is made only once a swipe settles;
        // distinctUntilChanged stops the same settled page from being handled twice.
        snapshotFlow { pagerState.currentPage to pagerState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { (newPage, scrolling) ->
                if (scrolling) return@collect
                val newTab = tabOrder.getOrNull(newPage) ?: return@collect
                if ((newTab == TAB_DAILY || newTab == TAB_WEEKLY) && !dailyWeeklyUnlocked.value) {
                    ToastManager.showToast(dailyWeeklyLockedToast)
                    // initialTab is left unchanged, so this returns the pager to the last accepted
                    // tab rather than to a neighbouring page.
                    pagerState.scrollToPage(pageOf(initialTab.intValue))
                } else {
                    initialTab.intValue = newTab
                }
            }
    }

    // 选中 Tab 变化时把 pager 滚到对应页
    LaunchedEffect(tabOrder, initialTab.intValue) {
        val page = pageOf(initialTab.intValue)
        // No scroll happens while the user is dragging, so a programmatic jump never fights an
        // active gesture.
        if (pagerState.currentPage != page && !pagerState.isScrollInProgress) {
            pagerState.scrollToPage(page)
        }
    }

    // Check-in fields are overwritten only when data arrives. The novice and achievement loads run
    // one after another, so achievements wait for the novice request.
    LaunchedEffect(Unit) {
        val response = UserApi.getCheckInData()
        val data = response?.data
        if (data != null) {
            checkInDays.intValue = data.checkInDays
            hasCheckedInToday.value = data.hasCheckedIn
            fullAttendanceClaimed.value = data.fullAttendanceClaimed
            fullAttendanceClaimable.value = data.fullAttendanceClaimable
        }
        EventBus.dispatchEvent("REFRESH_MISSION_BADGE")
        refreshNoviceMissions()
        refreshAchievementTasks()
    }

    // The badge refresh is dispatched right away and does not wait for closeTaskDialogAction to
    // finish.
    val closeTaskDialog = { page: Int ->
        coroutineScope.launch {
            closeTaskDialogAction(page)
        }
        reloadTaskCount()
    }

    // 录制时长与语音房时长的显示文本
    DisposableEffect(Unit) {
        // The listeners are held in vals so onDispose removes the same instances that were added.
        // minuteText is captured once because the effect key is Unit.
        val dailyListener: (Int) -> Unit = { time ->
            dailyTimeText.value = calculateTaskTimeDisplay(time, minuteText)
        }
        val weeklyListener: (Int) -> Unit = { time ->
            weeklyTimeText.value = calculateTaskTimeDisplay(time, minuteText)
        }
        RecordTimeManager.addTimeChangeListener(dailyListener)
        RecordVoiceRoomTimeManager.addTimeChangeListener(weeklyListener)
        onDispose {
            RecordTimeManager.removeTimeChangeListener(dailyListener)
            RecordVoiceRoomTimeManager.removeTimeChangeListener(weeklyListener)
        }
    }

    // 进入每日/每周 Tab 时刷新对应列表
    LaunchedEffect(initialTab.intValue) {
        when (initialTab.intValue) {
            // This is the same status the resume handler sets, so the list reloads each time the
            // tab is entered.
            TAB_DAILY -> dailyPolymerState.setStatus(1)
            TAB_WEEKLY -> weeklyPolymerState.setStatus(1)
        }
    }

    // 回到前台时刷新任务列表、签到与新手/成就任务
    observeLifecycle { event ->
        when (event) {
            // Both lists are refreshed on resume whatever tab is selected, so the other tab is
            // current when switched to.
            Lifecycle.Event.ON_RESUME -> {
                dailyPolymerState.setStatus(1)
                weeklyPolymerState.setStatus(1)
                reloadTaskCount()
                coroutineScope.launch {
                    val response = UserApi.getCheckInData()
                    val data = response?.data
                    if (data != null) {
                        checkInDays.intValue = data.checkInDays
                        hasCheckedInToday.value = data.hasCheckedIn
                        fullAttendanceClaimed.value = data.fullAttendanceClaimed
                        fullAttendanceClaimable.value = data.fullAttendanceClaimable
                    }
                    refreshNoviceMissions()
                    refreshAchievementTasks()
                }
            }
            else -> {}
        }
    }

    val guidePanelState = rememberSlidePanelState()

    // The guide panel shows only on the novice tab, after a successful novice load, and while
    // novice tasks are not all done.
    val showGuidePanel = initialTab.intValue == TAB_NOVICE && noviceMissionsReady.value && !noviceDone

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(listOf(ColorA(0xF1EBFF), Color.White))
    ) {
        Scaffold(
            title = stringResource(Res.string.task_center),
            containerColor = Color.Transparent,
            topBarColor = Color.Transparent,
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp)
        ) {
            SlidePanel(
                state = guidePanelState,
                modifier = Modifier.fillMaxSize(),
                enabled = true,
                panelContent = {
                    // 面板展开进度决定顶部卡片的透明度
                    Column(
                        modifier = Modifier.fillMaxWidth().alpha(guidePanelState.progress),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        GrowthLevelProgressTaskCard(
                            activeLevel,
                            growthValue,
                            growthLowerLimit,
                            growthUpperLimit,
                            {
                                navigate(GrowthLevelPage())
                            },
                            weeklyEarned,
                            weeklyNeed
                        )

                        HeightSpace(12.dp)

                        WeeklyCheckInCard(
                            checkInDays = checkInDays.intValue,
                            hasCheckedInToday = hasCheckedInToday.value,
                            onCheckInSuccess = { days, checked, data ->
                                checkInDays.intValue = days
                                hasCheckedInToday.value = checked
                                fullAttendanceClaimed.value = data.fullAttendanceClaimed
                                fullAttendanceClaimable.value = data.fullAttendanceClaimable
                                reloadTaskCount()
                                coroutineScope.launch {
                                    // Novice missions are re-read so the completed count and the
                                    // unlock state follow the server after a check-in.
                                    refreshNoviceMissions()
                                }
                            },
                            isFullAttendanceClaimed = fullAttendanceClaimed.value,
                            // 已签满 7 天且未领取时也可领取全勤奖励
                            isFullAttendanceClaimable = fullAttendanceClaimable.value ||
                                checkInDays.intValue >= 7 && !fullAttendanceClaimed.value,
                            onClaimClick = {
                                coroutineScope.launch {
                                    val response = UserApi.claimFullAttendanceReward()
                                    // The claim state changes only on code 0; a failed or null
                                    // response leaves the button as it was.
                                    if (response != null && response.code == 0) {
                                        fullAttendanceClaimed.value = true
                                        fullAttendanceClaimable.value = false
                                    }
                                }
                            }
                        )

                        HeightSpace(14.dp)
                    }
                }
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    TaskCenterTabBar(
                        tabOrder = tabOrder,
                        selectedTab = initialTab.intValue,
                        onTabClick = { tab ->
                            if ((tab == TAB_DAILY || tab == TAB_WEEKLY) && !dailyWeeklyUnlocked.value) {
                                ToastManager.showToast(dailyWeeklyLockedToast)
                            } else {
                                initialTab.intValue = tab
                            }
                        }
                    )
                    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                        when (tabOrder.getOrNull(page)) {
                            TAB_NOVICE -> NoviceTaskPage(
                                tasks = noviceTasks.value,
                                completedCount = noviceCompletedCount,
                                unlockNeed = noviceUnlockNeed.intValue,
                                totalCount = noviceTotalCount.intValue,
                                showGuide = showGuidePanel,
                                goText = goText,
                                claimText = claimText
                            )
                            TAB_DAILY -> DailyTaskPage(
                                model = story,
                                polymerState = dailyPolymerState,
                                recordTimeText = dailyTimeText.value,
                                voiceRoomTimeText = weeklyTimeText.value,
                                onCloseTaskDialog = closeTaskDialog,
                                goText = goText,
                                claimText = claimText
                            )
                            TAB_WEEKLY -> WeeklyTaskPage(
                                model = ecology,
                                polymerState = weeklyPolymerState,
                                onCloseTaskDialog = closeTaskDialog,
                                goText = goText,
                                claimText = claimText
                            )
                            else -> AchievementTaskPage(
                                tasks = achievementTasks.value,
                                goText = goText,
                                claimText = claimText
                            )
                        }
                    }
                }
            }
        }
    }
}
