package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.home.MissionTasksPolymer
import kotlinx.coroutines.CoroutineScope
import library.extension.HeightSpace
import library.polymer.PolymerState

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
        0 -> {
            val tasks = recentTasksOf(recentTasks)
            TaskCenterGuideList(
                tasks = tasks,
                onTaskClick = { item -> userTaskCenterPageContentOnGuideTaskClick(scope, item, true) },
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
        3 -> {
            val tasks = dailyGuideTasksOf(dailyGuideTasks)
            // Only this list shows completed tasks.
            TaskCenterGuideList(
                tasks = tasks,
                showDone = true,
                onTaskClick = { item -> userTaskCenterPageContentOnGuideTaskClick(scope, item, false) },
            )
        }
        else -> TaskComingSoonPlaceholder()
    }
}

/**
 * Tabs, then the optional novice progress bubble. A 10dp gap always ends the header.
 */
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
        // The 4dp gap is added only with the bubble, so no extra space appears when it is hidden.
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
