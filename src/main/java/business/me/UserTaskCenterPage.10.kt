package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.intimacy_daily_task
import and.composeapp.generated.resources.task_center_achievement_tasks
import and.composeapp.generated.resources.task_center_coming_soon
import and.composeapp.generated.resources.task_center_novice_tasks
import and.composeapp.generated.resources.task_center_weekly_tasks
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import org.jetbrains.compose.resources.stringResource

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
 * Shows one tab per entry of tabOrder, in that order, so a repeated type shows twice. Types 0 to 3
 * are novice, daily, weekly and achievement; selectedTab and onSelect use the same numbers.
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
            val isSelected = selectedTab == type
            // Daily and weekly tabs are greyed out and lose their red dot while locked
            val isLocked = lockDailyWeekly && (type == 1 || type == 2)
            // Locking changes only colour and the red dot here; a locked tab still calls onSelect
            // when tapped.
            Box(
                modifier = Modifier
                    .noIndicationClickable { onSelect(type) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = title,
                    color = when {
                        // Locked is checked before selected, so a selected locked tab stays grey
                        // but keeps the larger, bolder text.
                        isLocked -> Color(0xFF999999)
                        isSelected -> darkTextColor
                        else -> middleTextColor
                    },
                    fontSize = if (isSelected) 16.sp else 14.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier.padding(end = 6.dp)
                )
                // The lookup gives null for a type outside 0 to 3, so comparing with true shows no
                // dot for it.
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
