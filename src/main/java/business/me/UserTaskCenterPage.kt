/*
 * Builds the task center screen. A growth level card and a weekly check-in card sit in a sliding
 * panel above four paged task tabs: novice, daily, weekly and achievement.
 * UserTaskCenterPageContent owns the page state. It loads check-in data, novice missions and
 * achievement tasks on entry and again on every resume, and passes them to the card and tab
 * composables. The daily and weekly tabs stay locked until the novice loader unlocks them, and the
 * novice tab moves to the end once novice is finished. The file also maps server missions and
 * growth tasks into GuideTaskItem rows, routes a tapped task through handleGuideTaskAction, and
 * shows the growth-upgrade, full-attendance pool and reward dialogs.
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
import platform.popUntilRoot
import platform.pop
import business.home.calculateTaskTimeDisplay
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
 * Route screen for the task center. Content only calls UserTaskCenterPageContent, which keeps all
 * the page state.
 */
class UserTaskCenterPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        UserTaskCenterPageContent()
    }

    companion object {
        /**
         * Route key used to navigate to the task center.
         */
        const val ROUTE = "userTaskCenterPage"
    }
}

private const val KV_NOVICE_ACTION_PREFIX = "task_center_novice_action_"
private const val KV_NOVICE_CLAIMED_PREFIX = "task_center_novice_claimed_"
/**
 * Server mission type codes. 23 to 25 are daily community missions;
 * syncNoviceFeedAndLikeFromMissions reads type 25 for the novice comment task. 40 to 45 are the
 * novice range: toNoviceGuideTaskItem accepts only these, handleGuideTaskAction routes each one,
 * and defaultNoviceTasks has one template per code.
 */
const val MISSION_TYPE_DAILY_COMMUNITY_POST = 23
const val MISSION_TYPE_DAILY_COMMUNITY_LIKE = 24
const val MISSION_TYPE_DAILY_COMMUNITY_COMMENT = 25
const val MISSION_TYPE_NOVICE_PROFILE = 40
const val MISSION_TYPE_NOVICE_ASK_PLANET = 41
const val MISSION_TYPE_NOVICE_MEET_BELL = 42
const val MISSION_TYPE_NOVICE_TAVERN = 43
const val MISSION_TYPE_NOVICE_FEED = 44
const val MISSION_TYPE_NOVICE_COMMENT = 45
/**
 * Ids of the novice comment and feed templates. syncNoviceFeedAndLikeFromMissions and
 * handleGuideTaskAction match the same literal strings.
 */
const val NOVICE_COMMENT_ID = "novice_comment"
const val NOVICE_FEED_ID = "novice_feed"
/**
 * Starting values for the total and unlock counts, shown before the novice loader answers.
 * refreshNoviceMissions falls back to the same 6 and 5 when the server sends zero or less. The
 * total equals the six templates in defaultNoviceTasks.
 */
const val NOVICE_TASK_TOTAL = 6
const val NOVICE_TASK_UNLOCK_NEED = 5

/**
 * These are tab ids, not page indexes. TaskTypeTabs keys its labels and red dots by these values,
 * and pageOf turns an id into a pager page through the current order.
 */
private const val TAB_NOVICE = 0
private const val TAB_DAILY = 1
private const val TAB_WEEKLY = 2
private const val TAB_ACHIEVEMENT = 3
/**
 * Page count of the HorizontalPager. Both order lists hold all four ids, so every page maps to
 * exactly one tab.
 */
private const val TAB_COUNT = 4
/**
 * The two page orders. By default novice is page 0. Once novice is done it moves to page 3, and
 * daily moves from page 1 to page 0, weekly to 1 and achievement to 2.
 */
private val TAB_ORDER_DEFAULT = listOf(TAB_NOVICE, TAB_DAILY, TAB_WEEKLY, TAB_ACHIEVEMENT)
private val TAB_ORDER_NOVICE_LAST = listOf(TAB_DAILY, TAB_WEEKLY, TAB_ACHIEVEMENT, TAB_NOVICE)

// 任务中心：成长等级 + 签到卡片(可收起面板) 与 新手/每日/每周/成就 4 个 Tab 的分页
@Composable
private fun UserTaskCenterPageContent() {
    val coroutineScope = rememberCoroutineScope()
    // Holds the selected tab id, not the page, and survives recreation through rememberSaveable.
    // The two tab effects below keep the pager and this value in step.
    val initialTab = rememberSaveable { mutableIntStateOf(TAB_NOVICE) }
    // The first page is the saved tab id clamped to 0..3. With the default order, id and page are
    // the same; the swipe effect corrects the page when the order differs.
    val pagerState = rememberPagerState(initialPage = initialTab.intValue.coerceIn(0, TAB_COUNT - 1)) { TAB_COUNT }
    // Check-in state filled from the server. It is also updated by the check-in card's callback
    // and by a successful full-attendance claim.
    val checkInDays = rememberSaveable { mutableIntStateOf(0) }
    val hasCheckedInToday = rememberSaveable { mutableStateOf(false) }
    val fullAttendanceClaimed = rememberSaveable { mutableStateOf(false) }
    val fullAttendanceClaimable = rememberSaveable { mutableStateOf(false) }
    // Each list has its own PolymerState, so the daily and weekly lists refresh separately, on tab
    // entry and on resume.
    val dailyPolymerState = rememberPolymerState()
    val weeklyPolymerState = rememberPolymerState()
    // Display texts written by the recording-time and voice-room-time listeners below. The daily
    // tab shows both texts; the weekly tab gets blank ones.
    val dailyTimeText = rememberSaveable { mutableStateOf("") }
    val weeklyTimeText = rememberSaveable { mutableStateOf("") }
    // Strings are resolved here during composition because the effects and click handlers that use
    // them are not composable.
    val minuteText = stringResource(Res.string.home_task_minute)
    val goText = stringResource(Res.string.task_center_go)
    val claimText = stringResource(Res.string.task_center_claim)
    val dailyWeeklyLockedToast = stringResource(Res.string.task_center_daily_weekly_locked)
    val story = HomePageModel
    val ecology = HomePageModel
    val account = AccountManager.account
    // The level shown is displayActiveLevel when it is above 0, otherwise activeLevel, otherwise 0
    // when there is no active info.
    val activeLevel = account.activeInfo?.displayActiveLevel?.takeIf { it > 0 } ?: account.activeInfo?.activeLevel ?: 0
    val growthValue = account.active_value
    val growthLowerLimit = account.activeInfo?.activeBottomLevel ?: 0
    // The upper bound falls back to lower + 1 when it is missing or not positive, so the card's
    // range is never empty. With lower 0 and no top, the range is 0..1.
    val growthUpperLimit = account.activeInfo?.activeTopLevel?.takeIf { it > 0 } ?: (growthLowerLimit + 1)
    // orZero turns missing weekly values into 0. A weekNeed of 0 hides the weekly keep-level line
    // on the growth card.
    val weeklyEarned = account.activeInfo?.weekEarned.orZero()
    val weeklyNeed = account.activeInfo?.weekNeed.orZero()
    // The novice list starts from the six local templates, so the tab is never empty before the
    // loader answers.
    val noviceTasks = remember { mutableStateOf(defaultNoviceTasks()) }
    val achievementTasks = remember { mutableStateOf(listOf<GuideTaskItem>()) }
    // Starts locked until the novice loader sets it. It gates tab taps, swipes and the greyed
    // daily and weekly labels.
    val dailyWeeklyUnlocked = remember { mutableStateOf(false) }
    val noviceUnlockNeed = remember { mutableIntStateOf(NOVICE_TASK_UNLOCK_NEED) }
    val noviceTotalCount = remember { mutableIntStateOf(NOVICE_TASK_TOTAL) }
    val noviceFinishedFlag = remember { mutableStateOf(false) }
    // Set to true by refreshNoviceMissions only after it has written the lists and counts. The
    // progress bubble waits for it, so it never shows the template counts.
    val noviceMissionsReady = remember { mutableStateOf(false) }
    // Counts tasks that are Done or Claimable (isCompleted); this is the completed number shown in
    // the bubble.
    val noviceCompletedCount = noviceTasks.value.count { it.isCompleted() }
    // 新手任务全部完成后，新手 Tab 排到最后
    val noviceDone = noviceFinishedFlag.value || (
        noviceTasks.value.isNotEmpty() && noviceTasks.value.all { it.status == GuideTaskStatus.Done }
    )
    val tabOrder = if (noviceDone) TAB_ORDER_NOVICE_LAST else TAB_ORDER_DEFAULT

    // Maps a tab id to its page in the current order. An id missing from the order gives page 0.
    // For example, TAB_NOVICE in TAB_ORDER_NOVICE_LAST gives 3.
    fun pageOf(tab: Int): Int = tabOrder.indexOf(tab).coerceAtLeast(0)

    // Dispatches the mission badge refresh event in the page scope. It runs after a check-in,
    // after a task dialog closes and on resume.
    fun reloadTaskCount() {
        coroutineScope.launch {
            EventBus.dispatchEvent("REFRESH_MISSION_BADGE")
        }
    }

    suspend fun refreshNoviceMissions() {
        // The file's novice loader fills the lists, the unlock counts and the finished flag (from
        // the general task list when the novice request fails), and marks the missions ready.
        business.me.refreshNoviceMissions(
            noviceTasks,
            dailyWeeklyUnlocked,
            noviceUnlockNeed,
            noviceTotalCount,
            noviceFinishedFlag,
            noviceMissionsReady
        )
    }

    // Reloads the achievement tasks into this page's list state.
    suspend fun refreshAchievementTasks() {
        business.me.refreshAchievementTasks(achievementTasks)
    }

    // 页面切换同步到选中 Tab；每日/每周未解锁时提示并退回
    LaunchedEffect(pagerState, dailyWeeklyUnlocked.value, dailyWeeklyLockedToast, tabOrder) {
        // The page is paired with the scroll flag so a decision is made only once a swipe settles;
        // distinctUntilChanged stops the same settled page from being handled twice.
        // On restart the pager is first moved to the selected tab's page in the current order.
        if (!pagerState.isScrollInProgress) pagerState.scrollToPage(pageOf(initialTab.intValue))
        snapshotFlow { pagerState.currentPage to pagerState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { (newPage, scrolling) ->
                if (scrolling) return@collect
                // A page with no tab in the order is ignored.
                val newTab = tabOrder.getOrNull(newPage) ?: return@collect
                // Example while locked: a swipe from novice (page 0) to daily (page 1) shows the
                // toast and scrolls back to page 0, leaving the selected tab on novice.
                if ((newTab == TAB_DAILY || newTab == TAB_WEEKLY) && !dailyWeeklyUnlocked.value) {
                    ToastManager.showToast(dailyWeeklyLockedToast)
                    pagerState.scrollToPage(pageOf(initialTab.intValue))
                } else {
                    // Only a settled, allowed page updates the selected tab, which in turn
                    // triggers the daily or weekly list refresh below.
                    initialTab.intValue = newTab
                }
            }
    }

    // 选中 Tab 变化时把 pager 滚到对应页
    LaunchedEffect(tabOrder, initialTab.intValue) {
        // Handles tab taps. When the selected id or the order changes, it jumps without animation
        // to the matching page. It skips during a swipe so it does not fight the gesture, and
        // skips when the pager is already there.
        val page = pageOf(initialTab.intValue)
        if (pagerState.currentPage != page && !pagerState.isScrollInProgress) {
            pagerState.scrollToPage(page)
        }
    }

    // Runs once on entry: check-in data first, then the badge refresh, then the novice and
    // achievement loads, one after another in this coroutine. A null reply or null data keeps the
    // saved check-in values.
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

    // Callback passed to the daily and weekly lists. The close action runs in the page scope, and
    // the badge refresh is requested right away whatever page number arrives.
    val closeTaskDialog = { page: Int ->
        coroutineScope.launch {
            closeTaskDialogAction(page)
        }
        reloadTaskCount()
    }

    // 录制时长与语音房时长的显示文本
    DisposableEffect(Unit) {
        // The recording-time manager feeds the daily text and the voice-room manager feeds the
        // weekly text, which the daily tab shows as its voice-room time. Both are formatted with
        // the minute string.
        val dailyListener: (Int) -> Unit = { time ->
            dailyTimeText.value = calculateTaskTimeDisplay(time, minuteText)
        }
        val weeklyListener: (Int) -> Unit = { time ->
            weeklyTimeText.value = calculateTaskTimeDisplay(time, minuteText)
        }
        RecordTimeManager.addTimeChangeListener(dailyListener)
        RecordVoiceRoomTimeManager.addTimeChangeListener(weeklyListener)
        // The listeners are removed on dispose so the managers stop writing into this page's state
        // after it leaves composition.
        onDispose {
            RecordTimeManager.removeTimeChangeListener(dailyListener)
            RecordVoiceRoomTimeManager.removeTimeChangeListener(weeklyListener)
        }
    }

    // 进入每日/每周 Tab 时刷新对应列表
    LaunchedEffect(initialTab.intValue) {
        // Runs on every change of selected tab. Moving to daily or weekly starts a refresh of that
        // list; novice and achievement data come from the entry and resume loads instead.
        when (initialTab.intValue) {
            TAB_DAILY -> dailyPolymerState.startRefreshing()
            TAB_WEEKLY -> weeklyPolymerState.startRefreshing()
        }
    }

    // 回到前台时刷新任务列表、签到与新手/成就任务
    observeLifecycle { event ->
        when (event) {
            // Unlike the tab effect, a resume refreshes both lists whatever tab is shown. It then
            // reloads check-in, novice and achievement data in one coroutine, in the same order as
            // the entry load.
            Lifecycle.Event.ON_RESUME -> {
                dailyPolymerState.startRefreshing()
                weeklyPolymerState.startRefreshing()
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

    // Shared by the SlidePanel and the card column; the panel's progress sets the cards' alpha.
    val guidePanelState = rememberSlidePanelState()

    // The progress bubble shows only on the novice tab, only after the first novice load, and only
    // until novice is done.
    val showGuidePanel = initialTab.intValue == TAB_NOVICE && noviceMissionsReady.value && !noviceDone

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(listOf(ColorA(0xF1EBFF), Color.White))
    ) {
        Scaffold(
            title = stringResource(Res.string.task_center),
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp)
        ) {
            // The growth and check-in cards go in the panel's background slot; the tab row and
            // pager are its main content.
            SlidePanel(
                state = guidePanelState,
                modifier = Modifier.fillMaxSize(),
                background = {
                    // 面板展开进度决定顶部卡片的透明度
                    Column(
                        modifier = Modifier.fillMaxWidth().alpha(guidePanelState.progress),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Built from the account values read above; the card's link opens
                        // GrowthLevelPage.
                        GrowthLevelProgressCard(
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

                        // onSignedIn receives the new day count, today's flag and the server's
                        // CheckIn. A null CheckIn sets both full-attendance flags to false. It
                        // then refreshes the badges and reloads the novice missions.
                        WeeklyCheckInCard(
                            checkInDays = checkInDays.intValue,
                            hasCheckedIn = hasCheckedInToday.value,
                            onSignedIn = { days, checked, data ->
                                checkInDays.intValue = days
                                hasCheckedInToday.value = checked
                                fullAttendanceClaimed.value = data?.fullAttendanceClaimed == true
                                fullAttendanceClaimable.value = data?.fullAttendanceClaimable == true
                                reloadTaskCount()
                                coroutineScope.launch {
                                    refreshNoviceMissions()
                                }
                            },
                            fullAttendanceClaimed = fullAttendanceClaimed.value,
                            // 已签满 7 天且未领取时也可领取全勤奖励
                            fullAttendanceClaimable = fullAttendanceClaimable.value ||
                                checkInDays.intValue >= 7 && !fullAttendanceClaimed.value,
                            onClaimFullAttendance = {
                                coroutineScope.launch {
                                    val response = UserApi.claimFullAttendance()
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
                    // Red dots come from the HomePageModel pending counts. Tapping a locked daily
                    // or weekly tab only shows the toast, matching the swipe check above.
                    TaskTypeTabs(
                        tabOrder = tabOrder,
                        selectedTab = initialTab.intValue,
                        showDailyRedDot = HomePageModel.missionPendingDaily > 0,
                        showWeeklyRedDot = HomePageModel.missionPendingWeekly > 0,
                        lockDailyWeekly = !dailyWeeklyUnlocked.value,
                        onSelect = { tab ->
                            if ((tab == TAB_DAILY || tab == TAB_WEEKLY) && !dailyWeeklyUnlocked.value) {
                                ToastManager.showToast(dailyWeeklyLockedToast)
                            } else {
                                initialTab.intValue = tab
                            }
                        }
                    )
                    // Each page resolves its tab id through the current order, so with novice
                    // last, page 0 draws the daily list. The else branch draws achievements.
                    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                        when (tabOrder.getOrNull(page)) {
                            // The novice page gets the completed, unlock and total counts, plus
                            // the flag that shows the bubble.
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

private fun readSelectedTab(state: MutableIntState) = state.intValue

private fun readTabCount(state: MutableIntState) = state.intValue

private fun readFlag8(state: MutableState<Boolean>) = state.value

internal fun writeFlag9(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag11(state: MutableState<Boolean>) = state.value

internal fun writeFlag12(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag14(state: MutableState<Boolean>) = state.value

internal fun writeFlag15(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readText17(state: MutableState<String>) = state.value

private fun readText20(state: MutableState<String>) = state.value

private fun readPendingDaily(companion: HomePageModel.Companion) = companion.missionPendingDaily

private fun readPendingWeekly(companion: HomePageModel.Companion) = companion.missionPendingWeekly

private fun readTasks27(state: MutableState<List<GuideTaskItem>>) = state.value

private fun readTasks30(state: MutableState<List<GuideTaskItem>>) = state.value

internal fun readFlag33(state: MutableState<Boolean>) = state.value

private fun writeFlag34(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readIntState36(state: MutableIntState) = state.intValue

private fun readIntState39(state: MutableIntState) = state.intValue

private fun readFlag42(state: MutableState<Boolean>) = state.value

private fun writeFlag43(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag45(state: MutableState<Boolean>) = state.value

private fun writeFlag46(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Two-argument pageOf for callers outside the page. An id missing from the list gives -1, which is
 * clamped to page 0, and the result always stays within the four pages.
 */
internal fun pageOf(tabIds: List<Int>, tabId: Int) = tabIds.indexOf(tabId).coerceIn(0, 3)

/**
 * The reverse mapping: a page outside the list gives tab id 0, the novice tab.
 */
internal fun tabAt(tabIds: List<Int>, page: Int) = if (page in tabIds.indices) tabIds[page] else 0

/** 拉取成就任务列表并写入 [state]。失败时写入空列表 */
internal suspend fun refreshAchievementTasks(state: MutableState<List<GuideTaskItem>>) {
    // The request runs on Dispatchers.IO and any thrown error becomes null, so the state is always
    // written, as an empty list on failure. Tasks whose mapping returns null, such as those with
    // blank titles, are dropped.
    val result = withContext<GrowthTasksResult?>(Dispatchers.IO) {
        try { UserApi.getGrowthTasks()?.data } catch (e: Throwable) { null }
    }
    setGuideTaskList(state, result?.achieve.orEmpty().mapNotNull { it.toGuideTaskItem() })
}

/**
 * Fills the novice states from the novice endpoint or, when that request fails, rebuilds them from
 * the general task list. It then reloads the profile, refreshes local growth from the account's
 * active value, and shows the upgrade dialog if the growth level rose. Finally it sets
 * loadingState to true, which the page passes in as its missions-ready flag.
 */
suspend fun refreshNoviceMissions(
    noviceTasksState: MutableState<List<GuideTaskItem>>,
    dailyWeeklyUnlockedState: MutableState<Boolean>,
    unlockNeedState: MutableIntState,
    totalCountState: MutableIntState,
    noviceFinishedState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
) {
    // Delegated properties, so each assignment below writes straight into the caller's state.
    var noviceTasks by noviceTasksState
    var dailyWeeklyUnlocked by dailyWeeklyUnlockedState
    var unlockNeed by unlockNeedState
    var totalCount by totalCountState
    var noviceFinished by noviceFinishedState
    var loading by loadingState

    // Read before any request, so the later comparison sees the level as it was before this
    // refresh reloaded the profile.
    val prevGrowthLevel = AccountManager.account.growthDisplayLevel()
    val payload = withContext(Dispatchers.IO) {
        runCatching { UserApi.getNoviceMissions()?.data }.getOrNull()
    }
    // A non-null payload wins. Missions that all map to null, or an empty list, fall back to the
    // six templates. An unlockNeed of 0 becomes 5 and a totalCount of 0 becomes 6.
    if (payload != null) {
        noviceTasks = payload.missions.orEmpty().mapNotNull { it.toNoviceGuideTaskItem() }
            .ifEmpty { defaultNoviceTasks() }
        dailyWeeklyUnlocked = payload.dailyWeeklyUnlocked
        unlockNeed = payload.unlockNeed.takeIf { it > 0 } ?: 5
        totalCount = payload.totalCount.takeIf { it > 0 } ?: 6
        noviceFinished = payload.noviceFinished
    } else {
        // No novice payload: derive progress from the general task list instead.
        val tasksResult = withContext(Dispatchers.IO) {
            runCatching { UserApi.getTasks()?.data?.missions }.getOrNull()
        }
        // The fallback starts from the current list, or the templates when it is empty, and only
        // moves the feed and comment tasks to Done. A null tasksResult means no comment mission is
        // found, so only the feed check can apply.
        noviceTasks = syncNoviceFeedAndLikeFromMissions(
            noviceTasks.takeIf { it.isNotEmpty() } ?: defaultNoviceTasks(),
            tasksResult,
            AccountManager.account.feedCount
        )
        // Uses unlockNeed as last set, which is 5 at first. For example, 5 of 6 completed unlocks
        // daily and weekly; 4 does not.
        dailyWeeklyUnlocked = noviceTasks.count { it.isCompleted() } >= unlockNeed

        noviceFinished = noviceTasks.isNotEmpty() && noviceTasks.all { it.status == GuideTaskStatus.Done }
    }
    // Errors from the profile reload are swallowed by runCatching, and the growth check below
    // reads whatever the account then holds.
    withContext(Dispatchers.IO) {
        runCatching {
            UserApi.getProfile(AccountManager.accountId)?.data?.let { AccountManager.updateProfile(it) }
        }
    }
    refreshLocalActiveGrowth(AccountManager.account.active_value)
    val nowGrowthLevel = AccountManager.account.growthDisplayLevel()
    // The dialog appears only on a strict rise; an equal or lower level after the refresh shows
    // nothing.
    if (nowGrowthLevel > prevGrowthLevel) {
        presentGrowthLevelUpgradeIfNeeded(nowGrowthLevel)
    }
    // Set last, so the ready flag turns true only after the lists and counts are written.
    loading = true
}

private fun applyGrowthClaimResult(result: UpdateTaskResult) {
    if (result.balance > 0) AccountManager.coins = result.balance
    applyClaimedActiveGrowth(
        result.activeValue,
        result.isUpgrade,
        result.nowLevel,
    )
}

/**
 * Badge refresh in the given scope; the daily and weekly lists call it.
 */
private fun reloadTaskCount(scope: CoroutineScope) {
    scope.launch { EventBus.dispatchEvent("REFRESH_MISSION_BADGE") }
}

/**
 * Done tasks ignore taps. Claimable and Pending both route to the task's destination, with
 * isSpecialState passed on as closeTaskCenter: the novice page passes true, the achievement page
 * false.
 */
private fun handleGuideTaskClick(scope: CoroutineScope, item: GuideTaskItem, isSpecialState: Boolean) {
    when (item.status) {
        GuideTaskStatus.Claimable -> handleGuideTaskAction(scope, item, isSpecialState)
        GuideTaskStatus.Pending -> handleGuideTaskAction(scope, item, isSpecialState)
        GuideTaskStatus.Done -> Unit
    }
}

/**
 * Tab selection with the same lock rule as the page: picking daily (1) or weekly (2) while locked
 * only shows a toast. Otherwise the tab id is stored first, then the pager moves to pageOf(pages,
 * tab).
 */
internal fun handleTaskTabSelect(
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
    // Returns before launching, so a locked tap changes neither the selected tab nor the page.
    if (locked) {
        toast(lockedToast)
        return
    }
    scope.launch {
        selectedTab.intValue = tab
        val targetPage = pageOf(pages, tab)
        // 未解锁时直接跳页，已解锁时带动画滚动。
        if (!dailyWeeklyUnlocked.value) {
            pagerState.scrollToPage(targetPage)
        } else {
            pagerState.animateScrollToPage(targetPage)
        }
    }
}



/**
 * All achievement list writes go through here.
 */
private fun setGuideTaskList(state: MutableState<List<GuideTaskItem>>, list: List<GuideTaskItem>) {
    state.value = list
}

// A mission that continues on a home tab (page >= 0) leaves the task center for that tab; -1 means
// the mission already opened its own page, so nothing more is done.
private fun closeTaskDialogAction(page: Int) {
    // Example: page 1 asks the home screen for tab 1 and pops back to the root; -1 returns at
    // once.
    if (page < 0) return
    PendingHomeTab.request(page)
    popUntilRoot()
}

// ─── UI ───────────────────────────────────────────────────────────────

// 新手 tab: the unlock progress bubble while the guide is shown, then the novice tasks.
@Composable
private fun NoviceTaskPage(
    tasks: List<GuideTaskItem>,
    completedCount: Int,
    unlockNeed: Int,
    totalCount: Int,
    showGuide: Boolean,
    goText: String,
    claimText: String,
) {
    // Shared by the rows of this page; handleGuideTaskClick launches its navigation work in it.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize()) {
        if (showGuide) {
            NoviceTaskProgressBubble(completedCount, totalCount, unlockNeed)
            HeightSpace(10.dp)
        }
        // Not grouped, so the rows are sorted with claimable first, then pending, then done.
        TaskCenterGuideList(
            tasks = tasks,
            modifier = Modifier.weight(1f),
            onAction = { item -> handleGuideTaskClick(scope, item, true) },
        )
    }
}

// 每日 tab: the daily missions, with the recording and voice-room times shown on their rows.
@Composable
private fun DailyTaskPage(
    model: HomePageModel.Companion,
    polymerState: PolymerState,
    recordTimeText: String,
    voiceRoomTimeText: String,
    onCloseTaskDialog: (Int) -> Unit,
    goText: String,
    claimText: String,
) {
    val scope = rememberCoroutineScope()
    // No home model is passed, and the page's own PolymerState is used, so refreshes started by
    // the page reach this list. missionScope limits it to the daily track.
    MissionTasksPolymer(
        scope = scope,
        homePageModel = null,
        polymerState = polymerState,
        modifier = Modifier.fillMaxSize(),
        closeTaskDialog = onCloseTaskDialog,
        reloadTaskCount = { reloadTaskCount(scope) },
        time = recordTimeText,
        voiceRoomTime = voiceRoomTimeText,
        pendingActionLabel = goText,
        claimRewardLabel = claimText,
        missionScope = CommunityGrowthTrack.TASK_DAILY,
    )
}

// 每周 tab: the weekly missions.
@Composable
private fun WeeklyTaskPage(
    model: HomePageModel.Companion,
    polymerState: PolymerState,
    onCloseTaskDialog: (Int) -> Unit,
    goText: String,
    claimText: String,
) {
    val scope = rememberCoroutineScope()
    // Same as the daily list but with the weekly track and blank time texts.
    MissionTasksPolymer(
        scope = scope,
        homePageModel = null,
        polymerState = polymerState,
        modifier = Modifier.fillMaxSize(),
        closeTaskDialog = onCloseTaskDialog,
        reloadTaskCount = { reloadTaskCount(scope) },
        time = "",
        voiceRoomTime = "",
        pendingActionLabel = goText,
        claimRewardLabel = claimText,
        missionScope = CommunityGrowthTrack.TASK_WEEKLY,
    )
}

// 成就 tab: the achievement tasks grouped by category; a task acted on keeps the task center open.
@Composable
private fun AchievementTaskPage(
    tasks: List<GuideTaskItem>,
    goText: String,
    claimText: String,
) {
    val scope = rememberCoroutineScope()
    // Grouping by category keeps the server order within each group instead of sorting by status.
    TaskCenterGuideList(
        tasks = tasks,
        modifier = Modifier.fillMaxSize(),
        groupByCategory = true,
        onAction = { item -> handleGuideTaskClick(scope, item, false) },
    )
}



@Composable
private fun TaskCenterStickyHeader(
    tabOrder: List<Int>,
    selectedTab: Int,
    showNoviceBubble: Boolean,
    noviceCompleted: Int,
    noviceTotalCount: Int,
    noviceUnlockNeed: Int,
    showNoviceRedDot: Boolean,
    showDailyRedDot: Boolean,
    showWeeklyRedDot: Boolean,
    lockDailyWeekly: Boolean,
    onSelect: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TaskTypeTabs(
            tabOrder = tabOrder,
            selectedTab = selectedTab,
            showDailyRedDot = showDailyRedDot,
            showWeeklyRedDot = showWeeklyRedDot,
            showNoviceRedDot = showNoviceRedDot,
            onSelect = onSelect,
            lockDailyWeekly = lockDailyWeekly,
        )
        if (showNoviceBubble) {
            HeightSpace(4.dp)
            NoviceTaskProgressBubble(
                noviceCompleted,
                noviceTotalCount,
                noviceUnlockNeed,
            )
        }
        HeightSpace(10.dp)
    }
}

/**
 * Check-in card with seven day cells, a check-in button and a full-attendance cell. isVip defaults
 * to the profile's VIP card check and switches the card to the VIP background image and colours.
 * The full-attendance taps call onClaimFullAttendance only while it can be claimed.
 */
@Composable
private fun WeeklyCheckInCard(
    checkInDays: Int,
    hasCheckedIn: Boolean,
    onSignedIn: (Int, Boolean, CheckIn?) -> Unit
,
    isVip: Boolean = AccountManager.profile.vipCard?.validVip().orFalse(),
    fullAttendanceClaimed: Boolean = false,
    fullAttendanceClaimable: Boolean = false,
    onClaimFullAttendance: (() -> Unit)? = null
) {
    // The check-in request is launched in this scope, which Compose cancels when the card leaves
    // composition.
    val scope = rememberCoroutineScope()
    // 持续旋转动画
    val transition = rememberInfiniteTransition(label = "weekly_checkin_flash")
    // One full turn every 2500 ms with linear easing, restarting each time, so the flash behind
    // today's coin spins at a steady speed.
    val rotationAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "flash_rotation"
    )

    // 全天气泡背景
    val showClaim = fullAttendanceClaimable && !fullAttendanceClaimed
    // After the claim, both the header and the cell switch to lighter colours.
    val allBubbleBg = ColorA(if (fullAttendanceClaimed) 0xC6AEFF else 0xA078FF)
    val allBubbleItemBg = ColorA(if (fullAttendanceClaimed) 0xF3F0F7 else 0xEBE1F5)
    // 外层容器
    Box(modifier = Modifier.fillMaxWidth()) {
        // 1.背景图
        if (isVip) {
            // The VIP image is stretched to the card's size behind content whose own background is
            // transparent for VIP.
            ResImage(
                res = Res.drawable.bg_task_sign,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
        // 2.控件内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (isVip) Color.Transparent else Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 14.dp, vertical = 12.dp)
        ) {
            // 文案
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(
                            Res.string.task_center_weekly_checkin_title
                        ), color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                    HeightSpace(2.dp)
                    Text(
                        stringResource(
                            Res.string.task_center_weekly_refresh_hint
                        ),
                        color = lightTextColor, fontSize = 11.sp
                    )
                }
                // 签到按钮
                val text = if (hasCheckedIn) {
                    stringResource(Res.string.home_checkin_signed)
                } else {
                    stringResource(Res.string.home_bottom_task_dialog_type_check_in)
                }
                // Once checked in, the button uses a muted shade (gold for VIP, light purple
                // otherwise). Before that it uses theme purple, or a darker gold for VIP.
                val bg = if (hasCheckedIn) {
                    ColorA(if (isVip) 0xC3A172 else 0xC6AEFF)
                } else {
                    if (!isVip) {
                        themeColorPurple
                    } else {
                        ColorA(0x9B6420)
                    }
                }
                Text(
                    text,
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .background(bg, RoundedCornerShape(22.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                        .noIndicationClickable(!hasCheckedIn) {
                            // The click is disabled once checked in, and the handler also returns
                            // early, so a stale click cannot send a second check-in.
                            if (hasCheckedIn) return@noIndicationClickable
                            // The check-in is sent on Dispatchers.IO; onSignedIn then runs on the
                            // main thread with the new day count, true and the server's CheckIn.
                            scope.launch(Dispatchers.IO) {
                                weeklyCheckInSubmit(checkInDays, onSignedIn)
                            }
                        },
                    color = Color.White, fontSize = 14.sp
                )
            }
            // 7天
            HeightSpace(12.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Day cell states with checkInDays = 3: cells 0 to 2 use the signed label and
                    // light colour. Cell 3 is today's slot in the strong colour, with the spinning
                    // flash only if not yet checked in. Cells 4 to 6 use the default colour with
                    // their day number.
                    repeat(7) { index ->
                        Column(
                            modifier = Modifier
                                .width(56.dp)
                                .background(listOf(ColorA(0xFFFADA), ColorA(0xFFD96F)), RoundedCornerShape(8.dp)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 天数
                            val title = if (index < checkInDays) "已签" else "第${index + 1}天"
                            Text(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = ColorA(
                                            if (index == checkInDays) 0xFF8800
                                            else if (index < checkInDays) 0xFFD294
                                            else 0xFEA833
                                        ),
                                        shape = RoundedCornerShape(
                                            topStart = 8.dp,
                                            topEnd = 8.dp,
                                            bottomStart = 0.dp,
                                            bottomEnd = 0.dp
                                        )
                                    )
                                    .padding(top = 2.dp, bottom = 1.dp),
                                color = Color.White, fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                            // 金额
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                            ) {
                                // 旋转动画
                                if (index == checkInDays && !hasCheckedIn) {
                                    ResImage(
                                        res = Res.drawable.flash,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .rotate(rotationAnim)
                                    )
                                }
                                ResImage(
                                    res = Res.drawable.coin_big,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .align(Alignment.Center)
                                )
                            }
                            // 金额描述
                            Text(
                                text = getCheckInCoin(index).toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = ColorA(
                                            if (index == checkInDays) 0xFF8800
                                            else if (index < checkInDays) 0xFFD294
                                            else 0xFEA833
                                        ),
                                        shape = RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 0.dp,
                                            bottomStart = 8.dp,
                                            bottomEnd = 8.dp
                                        )
                                    )
                                    .padding(top = 2.dp, bottom = 1.dp),
                                color = Color.White, fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                // 满勤
                Row(
                    modifier = Modifier.width(66.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The full-attendance cell: a header with a help icon, a gift icon that gets a
                    // red dot while claimable, and a state label.
                    Column(
                        modifier = Modifier
                            .width(56.dp)
                            .background(allBubbleItemBg, RoundedCornerShape(8.dp)),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(allBubbleBg, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                                .padding(top = 2.dp, bottom = 1.dp)
                        ) {
                            Text(
                                text = stringResource(
                                    Res.string.task_center_full_attendance
                                ),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(end = 10.dp),
                                color = Color.White,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                            // 满勤礼盒说明
                            ResImage(
                                res = Res.drawable.ic_common_help,
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterEnd)
                                    .padding(end = 2.dp)
                                    .size(12.dp)
                                    .noIndicationClickable {
                                        // The help icon opens the pool dialog in every state.
                                        showFullAttendancePoolDialog()
                                    }
                            )
                        }
                        // 提示图片
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .noIndicationClickable(showClaim) {
                                    // The icon area and the label both claim, but only while
                                    // showClaim is true; otherwise taps do nothing.
                                    onClaimFullAttendance?.invoke()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // 提示图
                            Box(modifier = Modifier) {
                                ResImage(
                                    res = Res.drawable.ic_task_all_day,
                                    modifier = Modifier.size(26.dp)
                                )
                                // 红点
                                if (showClaim) {
                                    Box(
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(x = 2.dp, y = -2.dp)
                                            .size(6.dp)
                                            .background(redDotColor, CircleShape)
                                    )
                                }
                            }
                        }
                        // 文案
                        Text(
                            text = stringResource(
                                when {
                                    // Label priority: claimed comes first, then claimable, and
                                    // otherwise the blind-box label.
                                    fullAttendanceClaimed -> Res.string.task_center_full_attendance_claimed
                                    showClaim -> Res.string.task_center_full_attendance_claim
                                    else -> Res.string.task_center_gift_blind_box
                                }
                            ),
                            color = Color.White,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(allBubbleBg, RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                                .padding(top = 2.dp, bottom = 1.dp)
                                .noIndicationClickable(showClaim) {
                                    onClaimFullAttendance?.invoke()
                                }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Growth card. progress is the share of the current level range already earned, (current - bottom)
 * / (top - bottom), with the range at least 1 and the result clamped to 0..1. remain is top minus
 * current, never below 0. Example from the preview: 850 in 0..1500 gives about 0.57 and 650
 * remaining.
 */
@Composable
fun GrowthLevelProgressCard(
    level: Int,
    currentValue: Int,
    bottomValue: Int,
    topValue: Int,
    onViewFullLevels: (() -> Unit)? = null,
    weekEarned: Long = 0L,
    weekNeed: Long = 0L,
    modifier: Modifier = Modifier,
) {
    val remain = (topValue - currentValue).coerceAtLeast(0)
    val progress = ((currentValue - bottomValue).toFloat() / (topValue - bottomValue).coerceAtLeast(1))
        .coerceIn(0f, 1f)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                res = getActiveUpgradeBg(level),
                modifier = Modifier.size(74.dp)
            )
            // The capsule text joins the level label and the active title, both looked up by
            // level.
            Text(
                text = "${CommunityGrowthTrack.levelLabel(level)} ${getActiveTitle(level)}",
                fontSize = 10.sp,
                color = Color.White, // white
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .offset(y = (-6).dp)
                    .background(
                        colors = getActiveLevelCapsuleColors(level),
                        shape = RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(Res.string.task_center_growth_hint),
                fontSize = 13.sp,
                color = darkTextColor,
                fontWeight = FontWeight.Medium,
            )
            HeightSpace(8.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the raw current and top values, not values relative to the bottom.
                Text(
                    text = "${currentValue}/${topValue}",
                    fontSize = 12.sp,
                    color = lightTextColor,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(Res.string.task_center_growth_to_next, remain),
                    fontSize = 11.sp,
                    color = lightTextColor,
                )
            }
            HeightSpace(6.dp)
            CustomProgressBar(
                progress = progress,
                backgroundColor = 0xECECEC.ColorA(),
                progressColors = listOf(0xE2D6FF.ColorA(), 0xA078FF.ColorA()),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp),
                radius = 4.dp
            )
            //每周保级
            if (weekNeed > 0) {
                // The weekly line appears only when weekNeed is above 0, and earned is capped at
                // the need, so 250 earned of 200 shows 200/200.
                HeightSpace(6.dp)
                Text(
                    text = "本周保级 ${weekEarned.coerceAtMost(weekNeed)}/${weekNeed}",
                    fontSize = 11.sp,
                    color = middleTextColor
                )
            }
            // The view-all link appears only when a callback is given.
            if (onViewFullLevels != null) {
                HeightSpace(8.dp)
                Text(
                    text = stringResource(Res.string.task_center_view_full_growth),
                    fontSize = 12.sp,
                    color = themeColorPurple,
                    modifier = Modifier
                        .align(Alignment.End)
                        .noIndicationClickable(onClick = onViewFullLevels)
                )
            }
        }
    }
}

/**
 * Preview at level 3 with 850 of 1500 growth and 120 of 200 for the week.
 */
@Preview
@Composable
private fun PreviewGrowthLevelProgressTaskCard() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(listOf(ColorA(0xD7C7FF), Color.White))
            .padding(14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GrowthLevelProgressCard(
            3,
            850,
            0,
            1500,
            {},
            120L,
            200L
        )
    }
}

/**
 * Gradient bubble that shows completed/total and the unlock need, with a small triangle on top.
 * The whole column is shifted up 6 dp.
 */
@Composable
private fun NoviceTaskProgressBubble(
    completedCount: Int,
    totalCount: Int,
    unlockNeedCount: Int
) {
    val gradientColors = listOf(
        ColorA(0xA078FF),
        ColorA(0xC6AEFF),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-6).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Small upward triangle pointing from the bubble to its anchor
        Canvas(
            modifier = Modifier
                .padding(start = 40.dp)
                .size(width = 22.dp, height = 6.dp)
        ) {
            // The apex is at the top centre and the base runs along the bottom. It is filled with
            // the first gradient colour, not the gradient itself.
            val trianglePath = Path().apply {
                moveTo(size.width / 2f, 0f)
                lineTo(0f, size.height)
                lineTo(size.width, size.height)
                close()
            }
            drawPath(
                path = trianglePath,
                color = gradientColors.first()
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(gradientColors, RoundedCornerShape(35.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.task_center_novice_progress, completedCount, totalCount),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(4.dp)
            Text(
                text = stringResource(Res.string.task_center_novice_unlock_hint, unlockNeedCount),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp
            )
        }
    }
}

// Composables for the user task center page: a centred "coming soon"
// placeholder, and a horizontal row of task-type tabs that can show
// red dots and a locked state.

@Composable
private fun TaskComingSoonPlaceholder() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(Res.string.task_center_coming_soon), color = middleTextColor, fontSize = 14.sp)
    }
}

/**
 * The tabs are drawn in tabOrder, so their order follows the pager pages. Labels and dots are
 * looked up by tab id; an id outside 0..3 gets an empty label and no dot. Locked tabs still call
 * onSelect, and the caller decides whether to toast.
 */
@Composable
private fun TaskTypeTabs(
    tabOrder: List<Int>,
    selectedTab: Int,
    showDailyRedDot: Boolean,
    showWeeklyRedDot: Boolean,
    onSelect: (Int) -> Unit,
    showNoviceRedDot: Boolean = false,
    showAchievementRedDot: Boolean = false,
    lockDailyWeekly: Boolean = false
) {
    val labelByType = mapOf(
        0 to stringResource(Res.string.task_center_novice_tasks),
        1 to stringResource(Res.string.intimacy_daily_task),
        2 to stringResource(Res.string.task_center_weekly_tasks),
        3 to stringResource(Res.string.task_center_achievement_tasks)
    )
    val redDotByType = mapOf(
        0 to showNoviceRedDot,
        1 to showDailyRedDot,
        2 to showWeeklyRedDot,
        3 to showAchievementRedDot
    )
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        tabOrder.forEach { type ->
            val title = labelByType[type] ?: ""
            // Selection compares tab ids, so the right tab stays highlighted when the order
            // changes.
            val isSelected = selectedTab == type
            // Daily and weekly tabs are greyed out and lose their red dot while locked
            val isLocked = lockDailyWeekly && (type == 1 || type == 2)
            Box(
                modifier = Modifier
                    .noIndicationClickable { onSelect(type) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title,
                    color = when {
                        // The locked grey wins over the selected colour; a locked tab can still
                        // get the larger selected font.
                        isLocked -> Color(0xFF999999)
                        isSelected -> darkTextColor
                        else -> middleTextColor
                    },
                    fontSize = if (isSelected) 16.sp else 14.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier.padding(end = 6.dp)
                )
                if (!isLocked && redDotByType[type] == true) {
                    Box(
                        Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = (-2).dp)
                            .size(6.dp)
                            .background(redDotColor, CircleShape)
                    )
                }
            }
        }
    }
}

/**
 * 成长等级提升弹窗: shows the upgrade body; its action closes the dialog and opens the growth level
 * page.
 */
fun showGrowthLevelUpgradeDialog(level: Int) {
    showComposeDialog { dismiss ->
        GrowthLevelUpgradeDialogContent(level) {
            dismiss()
            navigate(GrowthLevelPage())
        }
    }
}

@Composable
private fun GrowthLevelUpgradeDialogContent(level: Int, onView: () -> Unit) {
    // Clamp to the supported growth levels.
    val safeLevel = level.coerceIn(0, 5)
    // For example, level 7 is shown as level 5 and -1 as 0, for the label, the title and the
    // images.
    val levelTag = CommunityGrowthTrack.levelLabel(safeLevel)
    val title = getActiveTitle(safeLevel)
    val dialogShape = RoundedCornerShape(24.dp)
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.00f to Color(0xFFE5DAFF),
                        0.40f to Color.White,
                        1.00f to Color.White,
                    ),
                ),
                shape = dialogShape,
            )
            .padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.task_center_growth_level_upgrade_title),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        HeightSpace(8.dp)
        Text(
            text = stringResource(Res.string.task_center_growth_level_upgrade_subtitle, levelTag),
            color = themeColorPurple,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(16.dp)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ResImage(
                res = getActiveUpgradeBg(safeLevel),
                modifier = Modifier.size(120.dp),
            )
            Text(
                modifier = Modifier
                    .offset(y = (-10).dp)
                    .background(
                        colors = getActiveLevelCapsuleColors(safeLevel),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = "$levelTag $title",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        HeightSpace(20.dp)
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFB18CFF), themeColorPurple),
                    ),
                    shape = RoundedCornerShape(24.dp),
                )
                .noIndicationClickable(onClick = onView)
                .padding(vertical = 12.dp),
            text = stringResource(Res.string.task_center_growth_level_upgrade_action),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun PreviewGrowthLevelUpgradeDialogLv2() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        GrowthLevelUpgradeDialogContent(
            level = 2,
            onView = {},
        )
    }
}

@Composable
private fun PreviewGrowthLevelUpgradeDialogLv3() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        GrowthLevelUpgradeDialogContent(
            level = 3,
            onView = {},
        )
    }
}

/**
 * Claimable counts as completed along with Done; the unlock fallback and the bubble's completed
 * count both use this.
 */
fun GuideTaskItem.isCompleted(): Boolean =
    status == GuideTaskStatus.Done || status == GuideTaskStatus.Claimable

/**
 * Six local templates, all Pending, with mission types 40 to 45 in order. They stand in when the
 * server gives no usable missions, and toNoviceGuideTaskItem reads ids, descriptions, awards and
 * icons from them. Each call builds a new list.
 */
fun defaultNoviceTasks(): List<GuideTaskItem> = listOf(
    GuideTaskItem("novice_profile", "完善个人资料", "选择头像、填写昵称、选择基础标签", 10, Res.drawable.ic_new_common, GuideTaskStatus.Pending, true, 40),
    GuideTaskItem("novice_ask_planet", "向咩星提问", "完成 1 次向咩星提问", 15, Res.drawable.ic_new_star, GuideTaskStatus.Pending, true, 41),
    GuideTaskItem("novice_meet_bell", "遇见铃匹配", "完成 1 次遇见铃匹配，并开启私聊", 20, Res.drawable.ic_new_bell, GuideTaskStatus.Pending, true, 42),
    GuideTaskItem("novice_tavern", "匿名酒馆破冰", "完成匿名酒馆匹配，并完成 1 轮问答游戏", 20, Res.drawable.ic_new_bar, GuideTaskStatus.Pending, true, 43),
    GuideTaskItem("novice_feed", "发布首条社区动态", "带话题发布 1 条 10 字以上社区图文动态", 25, Res.drawable.ic_task_community, GuideTaskStatus.Pending, true, 44),
    GuideTaskItem("novice_comment", "完成首条社区评论", "评论他人动态 1 次，评论内容 >2 字", 15, Res.drawable.ic_task_community, GuideTaskStatus.Pending, true, 45),
)

/** Maps a server mission of a novice type (40..45) to a guide task, falling back to the local template. */
fun Task.toNoviceGuideTaskItem(): GuideTaskItem? {
    // Any other mission type is not novice and gives null, so mapNotNull drops it.
    if (missionType !in 40..45) return null
    val template = defaultNoviceTasks().firstOrNull { it.missionType == missionType }
    val taskId = template?.id ?: "novice_$missionType"
    // Title priority: server title, then server name, then template title. If all are blank the
    // mission is dropped.
    val taskTitle = this.title.takeIf { it.isNotBlank() }
        ?: this.name.takeIf { it.isNotBlank() }
        ?: template?.title
        ?: ""
    if (taskTitle.isBlank()) return null
    // A growth reward wins. Example: type 44 with growthValue 0 and award 5 gives growth 0,
    // claimable false because the award is not 0, and the template's 25 as the shown award. With
    // growthValue 12 the shown award is 12 and claimable is true.
    val growth = growthValue.toInt().coerceAtLeast(0)
    val serverAward = this.award.coerceAtLeast(0)
    val claimable = growth > 0 || serverAward == 0
    val taskDescription = this.description.ifBlank { template?.description ?: "" }
    val displayAward = if (growth > 0) growth else template?.award ?: serverAward
    val taskIcon = template?.icon ?: when (missionType) {
        40, 42 -> Res.drawable.ic_task_user
        41 -> Res.drawable.ic_task_gift
        43 -> Res.drawable.ic_task_party
        44 -> Res.drawable.ic_task_community
        45 -> Res.drawable.ic_task_comment
        else -> Res.drawable.ic_task_gift
    }
    // A server status of 2 or more is Done; anything lower is Pending. This mapper never yields
    // Claimable.
    val taskStatus = if (this.status >= 2) GuideTaskStatus.Done else GuideTaskStatus.Pending
    return GuideTaskItem(taskId, taskTitle, taskDescription, displayAward, taskIcon, taskStatus, claimable, missionType)
}

/** Marks the novice comment task done once mission type 25 is finished or has progress, and the novice feed task done once the user has posted. */
fun syncNoviceFeedAndLikeFromMissions(
    tasks: List<GuideTaskItem>,
    missions: List<Task>?,
    feedCount: Int,
): List<GuideTaskItem> {
    // The comment mission is the first one of type 25; a missing one counts as status 0 and
    // progress 0. It is done at status 2 or more, or progress 1 or more, so status 1 with progress
    // 1 counts.
    val commentMission = missions?.firstOrNull { it.missionType == 25 }
    val commentDone = (commentMission?.status ?: 0) >= 2 || (commentMission?.progress ?: 0) >= 1
    val feedDone = feedCount > 0
    return tasks.map { item ->
        if (item.id == "novice_comment") {
            item.copy(
                status = if (!commentDone && item.status != GuideTaskStatus.Done) item.status else GuideTaskStatus.Done,
            )
        } else if (item.id == "novice_feed" && feedDone) {
            item.copy(status = GuideTaskStatus.Done)
        } else {
            item
        }
    }
}

fun markNoviceTaskClaimed(taskId: String) {
    // Stores a per-task claimed flag; the key is the same text as KV_NOVICE_CLAIMED_PREFIX plus
    // the task id.
    writeBoolean("task_center_novice_claimed_$taskId", true)
}

private fun resolveNoviceGuideStatus(
    taskId: String,
    actionCompleted: Boolean,
    previous: GuideTaskStatus,
): GuideTaskStatus {
    if (previous == GuideTaskStatus.Done || readBoolean("task_center_novice_claimed_$taskId", false)) {
        return GuideTaskStatus.Done
    }
    if (!actionCompleted && !readBoolean("task_center_novice_action_$taskId", false)) {
        return GuideTaskStatus.Pending
    }
    // Persist the completed action so it survives later refreshes
    if (actionCompleted) {
        writeBoolean("task_center_novice_action_$taskId", true)
    }
    return GuideTaskStatus.Done
}

/**
 * Five local achievement templates, all Pending; their ids match the id routes in
 * handleGuideTaskAction.
 */
fun defaultAchievementTasks(): List<GuideTaskItem> = listOf(
    GuideTaskItem("achieve_first_feed", "首次发帖", "发布第一条社区动态", award = 15, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_feed_10", "发帖达人·10", "累计发布 10 条动态", award = 30, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_feed_50", "发帖达人·50", "累计发布 50 条动态，解锁成就徽章", award = 0, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_like_100", "高赞之星", "单帖获赞 ≥100，解锁专属边框", award = 0, icon = Res.drawable.ic_task_like, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_comment_200", "评论达人", "累计评论 ≥200，解锁成就徽章", award = 0, icon = Res.drawable.ic_task_comment, status = GuideTaskStatus.Pending),
)

// Maps a growth task to a guide task item; tasks with a blank title are dropped.
// The icon is picked from the category, the icon key or keywords in the title.
fun GrowthTaskDto.toGuideTaskItem(): GuideTaskItem? {
    val title = this.title?.takeIf { it.isNotBlank() } ?: return null
    val description = this.description.orEmpty()
    // The id falls back to the title and is then used as the list row key.
    val itemId = this.id?.takeIf { it.isNotBlank() } ?: title
    // A negative reward becomes 0.
    val rewardPoints = this.reward.toInt().coerceAtLeast(0)
    val iconKey = this.icon
    val category = this.category
    // Checked in order, and the first match wins. The community and social categories come first,
    // then game, then like, comment, gift and party by icon key or title keyword. Anything else
    // gets the feed icon, so a community task keeps the community icon whatever its title says.
    val resolvedIcon = when {
        category == "community" -> Res.drawable.ic_task_community
        category == "social" -> Res.drawable.ic_task_user
        iconKey == "game" || category == "game" -> Res.drawable.ic_task_game
        iconKey == "like" ||
            title.contains("\u8d5e") ||
            title.contains("\u5173\u6ce8") ||
            title.contains("\u5fc3\u52a8") -> Res.drawable.ic_task_like
        iconKey == "comment" ||
            title.contains("\u8bc4\u8bba") ||
            title.contains("\u79c1\u804a") ||
            title.contains("\u5bf9\u8bdd") ||
            title.contains("\u7834\u51b0") ||
            title.contains("\u4f83\u4f83") ||
            title.contains("\u5343\u8a00") -> Res.drawable.ic_task_comment
        iconKey == "gift" ||
            title.contains("\u793c\u7269") ||
            title.contains("\u5fc3\u610f") ||
            title.contains("\u4eba\u6c14") ||
            title.contains("\u5ba0\u7231") ||
            title.contains("\u8c6a\u6c14") ||
            title.contains("\u5343\u91d1") -> Res.drawable.ic_task_gift
        iconKey == "party" ||
            title.contains("\u6d3e\u5bf9") ||
            title.contains("\u5f00\u9ea6") ||
            title.contains("\u9ea6\u9738") -> Res.drawable.ic_task_party
        else -> Res.drawable.ic_task_feed
    }
    // Done only when completed; this mapper never gives Claimable.
    val status = when {
        this.completed -> GuideTaskStatus.Done
        else -> GuideTaskStatus.Pending
    }
    // showProgress true makes the row draw the progress capsule and the next-achievement line
    // instead of the reward and button.
    return GuideTaskItem(
        id = itemId,
        title = title,
        description = description,
        award = rewardPoints,
        icon = resolvedIcon,
        status = status,
        action = this.action.orEmpty(),
        progress = this.progress.coerceAtLeast(0L),
        target = this.target.coerceAtLeast(0L),
        category = this.category.orEmpty(),
        showProgress = true,
        nextAchieveTitle = this.next_title.orEmpty().trim(),
    )
}

@Composable
fun TaskCenterGuideList(
    tasks: List<GuideTaskItem>,
    modifier: Modifier = Modifier,
    comingSoon: Boolean = false,
    groupByCategory: Boolean = false,
    onAction: (GuideTaskItem) -> Unit,
) {
    // Recomputed only when the list instance or the flag changes. sortedBy is stable, so tasks
    // with the same status keep their incoming order.
    val ordered = remember(tasks, groupByCategory) {
        if (groupByCategory) {
            tasks
        } else {
            tasks.sortedBy { item ->
                when (item.status) {
                    GuideTaskStatus.Claimable -> 0
                    GuideTaskStatus.Pending -> 1
                    GuideTaskStatus.Done -> 2
                }
            }
        }
    }
    // Ungrouped, the whole list is one unnamed section with no header. Grouped, groupBy keeps
    // categories in order of first appearance, and a blank category becomes "other", which gets
    // the generic achievement title.
    val sections = remember(ordered, groupByCategory) {
        if (!groupByCategory) {
            listOf("" to ordered)
        } else {
            ordered.groupBy { it.category.ifBlank { "other" } }.toList()
        }
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(bottom = 20.dp),
    ) {
        sections.forEach { (category, sectionTasks) ->
            if (groupByCategory && sectionTasks.isNotEmpty()) {
                // The header key carries a cat_ prefix to keep it apart from task ids.
                item(key = "cat_$category") {
                    Text(
                        text = achievementCategoryTitle(category),
                        color = darkTextColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(start = 2.dp, top = 4.dp),
                    )
                }
            }
            // Task ids are the LazyColumn keys, and Compose requires them to be unique across all
            // sections.
            items(sectionTasks.size, key = { index -> sectionTasks[index].id }) { index ->
                val task = sectionTasks[index]
                TaskCenterGuideRow(
                    item = task,
                    comingSoon = comingSoon,
                    onAction = { onAction(task) },
                )
            }
        }
    }
}

@Composable
private fun achievementCategoryTitle(category: String) = when (category) {
    "community" -> stringResource(Res.string.task_center_achieve_cat_community)
    "social" -> stringResource(Res.string.task_center_achieve_cat_social)
    "game" -> stringResource(Res.string.task_center_achieve_cat_game)
    "gift" -> stringResource(Res.string.task_center_achieve_cat_gift)
    "party" -> stringResource(Res.string.task_center_achieve_cat_party)
    else -> stringResource(Res.string.task_center_achievement_tasks)
}

/**
 * Draws one guide task row: its icon, title and description on the left, and the
 * action or progress label on the right.
 */
@Composable
fun TaskCenterGuideRow(
    item: GuideTaskItem,
    comingSoon: Boolean = false,
    onAction: () -> Unit,
) {
    val goLabel = stringResource(Res.string.task_center_go)
    val claimLabel = stringResource(Res.string.task_center_claim)
    val doneLabel = stringResource(Res.string.me_page_checked)
    // Coming-soon rows dim the icon and text to 45 percent.
    val itemAlpha = if (comingSoon) 0.45f else 1f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .noIndicationClickable(enabled = comingSoon, onClick = onAction),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = item.icon,
            modifier = Modifier
                .size(38.dp)
                .alpha(itemAlpha)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp)
                .alpha(itemAlpha),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (item.description.isNotEmpty()) {
                HeightSpace(4.dp)
                Text(
                    text = item.description,
                    color = lightTextColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Next achievement to reach, or "maxed" once done with none left.
            val nextAchieveText = if (item.showProgress) {
                // A Done task with no next title shows the maxed text; any next title shows the
                // next-progress text; otherwise there is no text.
                val next = item.nextAchieveTitle
                when {
                    item.status == GuideTaskStatus.Done && next.isEmpty() ->
                        stringResource(Res.string.task_center_achieve_maxed)

                    next.isNotEmpty() ->
                        stringResource(Res.string.task_center_achieve_next_progress, next)

                    else -> null
                }
            } else {
                null
            }
            // A progress item without any next-achievement text gets no bottom row.
            val hasBottomInfo = !(item.showProgress && nextAchieveText == null)
            if (hasBottomInfo) {
                HeightSpace(6.dp)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (item.showProgress) {
                        Text(
                            text = nextAchieveText.orEmpty(),
                            color = lightTextColor,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else if (item.rewardIsGrowth) {
                        // A growth reward above 0 shows the growth amount, and 0 shows the badge
                        // text; rows without a growth reward show a coin icon and the coin count.
                        val reward = if (item.award > 0) {
                            stringResource(Res.string.task_center_growth_reward, item.award)
                        } else {
                            stringResource(Res.string.task_center_achievement_badge)
                        }
                        Text(
                            text = reward,
                            color = lightTextColor,
                            fontSize = 12.sp,
                        )
                    } else {
                        ResImage(
                            res = Res.drawable.coin,
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(16.dp),
                        )
                        Text(
                            text = stringResource(
                                Res.string.me_page_num_coins,
                                item.award.toString()
                            ),
                            color = lightTextColor,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
        val isPending = item.status == GuideTaskStatus.Pending
        val isClaimable = item.status == GuideTaskStatus.Claimable
        if (item.showProgress) {
            // Progress capsule: shows the current value, or the target once done, never
            // below zero. Tappable only while pending.
            val displayValue = if (item.status == GuideTaskStatus.Done) {
                item.target
            } else {
                item.progress
            }.coerceAtLeast(0L)
            val progressText = stringResource(
                Res.string.task_center_achieve_progress,
                displayValue,
                item.target.coerceAtLeast(0L),
            )
            val pillShape = RoundedCornerShape(36.dp)
            Box(
                modifier = Modifier
                    .background(Color.White, pillShape)
                    .then(
                        if (isPending && !comingSoon) {
                            Modifier.border(1.dp, themeColorPurple, pillShape)
                        } else {
                            Modifier
                        }
                    )
                    .noIndicationClickable(
                        enabled = isPending,
                        onClick = onAction,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Only pending capsules use the theme colour; all others are grey.
                val textColor = when {
                    isPending -> themeColorPurple
                    else -> ColorA(0x9A9A9A)
                }
                Text(
                    text = progressText,
                    modifier = Modifier
                        .widthIn(min = 57.dp)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .background(
                        shape = RoundedCornerShape(36.dp),
                        color = when {
                            // Button colour by case, checked in order: coming soon is grey,
                            // pending is white with a purple border, claimable is purple, done is
                            // light purple.
                            comingSoon -> ColorA(0xE8E8E8)
                            isPending -> Color.White
                            isClaimable -> themeColorPurple
                            else -> ColorA(0xC6AEFF)
                        },
                    )
                    .then(
                        if (isPending && !comingSoon) {
                            Modifier.border(
                                1.dp,
                                themeColorPurple,
                                RoundedCornerShape(36.dp),
                            )
                        } else {
                            Modifier
                        }
                    )
                    .noIndicationClickable(
                        enabled = comingSoon || item.status != GuideTaskStatus.Done,
                        onClick = onAction,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                val label = when {
                    // The label follows the same order: go for coming soon or pending, claim for
                    // claimable, the checked label for done.
                    comingSoon || item.status == GuideTaskStatus.Pending -> goLabel
                    item.status == GuideTaskStatus.Claimable -> claimLabel
                    else -> doneLabel
                }
                Text(
                    text = label,
                    modifier = Modifier
                        .width(57.dp)
                        .padding(vertical = 6.dp),
                    color = when {
                        comingSoon -> ColorA(0x9A9A9A)
                        isPending -> themeColorPurple
                        else -> Color.White
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Routes a tapped task by its action string first, then its mission type, then its id; the first
 * match navigates and returns. An unmatched item with a growth reward opens the publish page;
 * anything else only toasts its title.
 */
fun handleGuideTaskAction(scope: CoroutineScope, item: GuideTaskItem, closeTaskCenter: Boolean = true) {
    fun closeAndGoCommunity() {
        // Requests home tab 1 and, when closeTaskCenter is set, also closes the task center in the
        // scope; otherwise it only requests the tab.
        if (closeTaskCenter) scope.launch { PendingHomeTab.request(1); pop() } else PendingHomeTab.request(1)
    }
    when (item.action) {
        "community_home" -> { closeAndGoCommunity(); return }
        "party_room" -> { scope.launchEnterRandomVoiceChatRoom(); return }
        "publish_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
    }
    // Routing by mission type, then by task id
    when (item.missionType) {
        // Each novice type opens its own page, except 45, which goes to the community tab.
        40 -> { navigate(EditProfilePage()); return }
        41 -> { navigate(AskPlanetPage()); return }
        42 -> { navigate(MeetBellPage()); return }
        43 -> { navigate(TavernPage()); return }
        44 -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        45 -> { closeAndGoCommunity(); return }
    }
    // Id routes cover items whose mission type matched nothing above, such as the achievement
    // templates.
    when (item.id) {
        "novice_profile" -> { navigate(EditProfilePage()); return }
        "novice_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "novice_comment" -> { closeAndGoCommunity(); return }
        "novice_meet_bell" -> { navigate(MeetBellPage()); return }
        "novice_ask_planet" -> { navigate(AskPlanetPage()); return }
        "novice_tavern" -> { navigate(TavernPage()); return }
        "achieve_feed_10", "achieve_feed_50" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "achieve_first_feed" -> { navigate(PublishFeedPage(ArrayList(), null)); return }
        "achieve_like_100" -> { closeAndGoCommunity(); return }
        "achieve_comment_200" -> { closeAndGoCommunity(); return }
    }
    // Growth-reward items with no route open the publish page instead of toasting.
    if (item.rewardIsGrowth) { navigate(PublishFeedPage(ArrayList(), null)); return }
    toast(item.title)
}

fun showFullAttendanceRewardDialog(
    rewardName: String? = null,
    rewardIconUrl: String? = null,
    rewardIconRes: DrawableResource = Res.drawable.ic_blind_box_1,
    onDismiss: () -> Unit = {},
) {
    showComposeDialog {
        // Closes the dialog first, then runs the caller's onDismiss. It is remembered on both, so
        // the lambda is rebuilt only when one of them changes.
        val compactDismiss = remember(onDismiss, it) {
            { it(); onDismiss() }
        }
        FullAttendanceRewardDialogContent(
            rewardName,
            rewardIconUrl,
            rewardIconRes,
            compactDismiss,
        )
    }
}

// 全勤奖池弹窗
fun showFullAttendancePoolDialog() {
    showComposeDialog {
        // The pool content carries its own close button, which dismisses the dialog.
        FullAttendancePoolDialogContent(onDismiss = it)
    }
}

// Dialog content that lists the full-attendance pool rewards in rows of three;
// the preview items (or the defaults) are replaced by remote items when those are not empty.
@Composable
fun FullAttendancePoolDialogContent(
    onDismiss: () -> Unit,
    previewItems: List<FullAttendanceRewardItem>? = null,
    loadRemote: Boolean = true,
) {
    val items = remember {
        mutableStateOf(previewItems?.takeIf { it.isNotEmpty() } ?: defaultFullAttendancePoolItems())
    }
    if (loadRemote) {
        // Loads the remote items once on Dispatchers.IO. A null or empty reply keeps the current
        // list.
        LaunchedEffect(Unit) {
            val remote = withContext(Dispatchers.IO) {
                loadFullAttendanceItems()
            }

            if (remote.isNullOrEmpty()) return@LaunchedEffect
            items.value = remote
        }
    }

    Column(
        modifier =
            Modifier
                .widthIn(max = 320.dp)
                .fillMaxWidth()
                .background(
                    brush =
                        Brush.verticalGradient(
                            colorStops =
                                arrayOf(
                                    0f to Color(0xFFE5DAFF),
                                    0.35f to Color.White,
                                    1f to Color.White,
                                ),
                        ),
                    shape = RoundedCornerShape(24.dp),
                )
                .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.task_center_full_attendance_pool_title),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        HeightSpace(8.dp)

        Text(
            text = stringResource(Res.string.task_center_full_attendance_pool_subtitle),
            color = themeColorPurple,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        HeightSpace(16.dp)

        // Rows of three. Example: 5 items make a row of 3 and a row of 2, and the second row gets
        // one empty spacer.
        items.value.chunked(3).forEachIndexed { index, rowItems ->
            if (index > 0) {
                HeightSpace(14.dp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    FullAttendancePoolGiftItem(
                        item = item,
                        modifier = Modifier.weight(1f),
                    )
                }
                // The weighted spacers keep each item in a short last row at one third of the
                // width.
                repeat(3 - rowItems.size) {
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }

        HeightSpace(20.dp)

        Text(
            text = stringResource(Res.string.i_know),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        brush =
                            Brush.verticalGradient(
                                colors = listOf(Color(0xFFB18CFF), themeColorPurple),
                            ),
                        shape = RoundedCornerShape(24.dp),
                    )
                    .noIndicationClickable(onClick = onDismiss)
                    .padding(vertical = 12.dp),
        )
    }
}

@Composable
private fun PreviewFullAttendancePoolDialog() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        // Preview with the default items and no remote load.
        FullAttendancePoolDialogContent(
            onDismiss = {},
            previewItems = defaultFullAttendancePoolItems(),
            loadRemote = false,
        )
    }
}

@Composable
private fun FullAttendancePoolGiftItem(
    item: FullAttendanceRewardItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A network icon is used when its URL is not blank; otherwise the local blind-box
            // image is shown.
            if (item.iconUrl.isNotBlank()) {
                NetImage(
                    url = item.iconUrl,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                // Fallback artwork when the reward has no icon
                ResImage(res = Res.drawable.ic_blind_box_1, modifier = Modifier.size(48.dp))
            }
        }
        HeightSpace(6.dp)
        // A blank product name falls back to placeholder text.
        Text(
            text = item.productName.ifBlank { "礼物名" },
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HeightSpace(2.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(res = Res.drawable.coin, modifier = Modifier.size(14.dp))
            Text(
                text = "${item.giftValue}",
                color = middleTextColor,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Five local pool items with names, product codes and coin values from 5 to 20; their weight
 * fields add up to 100. They show until remote items arrive, and in the preview.
 */
private fun defaultFullAttendancePoolItems(): List<FullAttendanceRewardItem> {
    return listOf(
        FullAttendanceRewardItem().apply {
            productName = "咩咩音炮"
            productCode = "chujishiyin"
            giftValue = 5
            weight = 50
        },
        FullAttendanceRewardItem().apply {
            productName = "情书"
            productCode = "qingshu1"
            giftValue = 9
            weight = 25
        },
        FullAttendanceRewardItem().apply {
            productName = "纸飞机"
            productCode = "zhifeiji1"
            giftValue = 10
            weight = 10
        },
        FullAttendanceRewardItem().apply {
            productName = "法杖"
            productCode = "fazhang"
            giftValue = 10
            weight = 10
        },
        FullAttendanceRewardItem().apply {
            productName = "点赞"
            productCode = "dianzan1"
            giftValue = 20
            weight = 5
        }
    )
}

@Composable
private fun FullAttendanceRewardDialogContent(
    rewardName: String?,
    rewardIconUrl: String?,
    rewardIconRes: DrawableResource,
    onAccept: () -> Unit
) {
    // A missing or blank reward name falls back to the blind-box label
    val rewardTitle = if (rewardName.isNullOrBlank()) {
        stringResource(Res.string.task_center_gift_blind_box)
    } else {
        rewardName
    }
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color(0xFFE5DAFF),
                        0.4f to Color.White,
                        1f to Color.White
                    )
                ),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(
                horizontal = 24.dp,
                vertical = 28.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.task_center_full_attendance_reward_title),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        HeightSpace(20.dp)
        // A non-blank icon URL wins over the drawable resource.
        if (!rewardIconUrl.isNullOrBlank()) {
            NetImage(
                url = rewardIconUrl,
                modifier = Modifier.size(120.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            ResImage(
                res = rewardIconRes,
                modifier = Modifier.size(120.dp)
            )
        }
        HeightSpace(12.dp)
        Text(
            text = rewardTitle,
            color = darkTextColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        HeightSpace(24.dp)
        Text(
            text = stringResource(Res.string.task_center_full_attendance_reward_accept),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color(0xFFB18CFF), themeColorPurple)
                    ),
                    shape = RoundedCornerShape(24.dp)
                )
                .noIndicationClickable(onClick = onAccept)
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
