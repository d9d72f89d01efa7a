package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_task_comment
import and.composeapp.generated.resources.ic_task_community
import and.composeapp.generated.resources.ic_task_feed
import and.composeapp.generated.resources.ic_task_game
import and.composeapp.generated.resources.ic_task_gift
import and.composeapp.generated.resources.ic_task_like
import and.composeapp.generated.resources.ic_task_party
import and.composeapp.generated.resources.ic_task_user
import and.composeapp.generated.resources.task_center_achieve_cat_community
import and.composeapp.generated.resources.task_center_achieve_cat_game
import and.composeapp.generated.resources.task_center_achieve_cat_gift
import and.composeapp.generated.resources.task_center_achieve_cat_party
import and.composeapp.generated.resources.task_center_achieve_cat_social
import and.composeapp.generated.resources.task_center_achievement_tasks
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.GrowthTaskDto
import library.widget.darkTextColor
import org.jetbrains.compose.resources.stringResource

// Maps a growth task to a guide task item; tasks with a blank title are dropped.
// The icon is picked from the category, the icon key or keywords in the title.
fun GrowthTaskDto.toGuideTaskItem(): GuideTaskItem? {
    // Tasks with a blank or missing title yield null, so callers must drop nulls.
    val title = this.title?.takeIf { it.isNotBlank() } ?: return null
    val description = this.description.orEmpty()
    // The id falls back to the title and later becomes the list key, so it must be unique within
    // one list.
    val itemId = this.id?.takeIf { it.isNotBlank() } ?: title
    // Negative rewards are shown as 0, e.g. -5 becomes 0.
    val rewardPoints = this.reward.toInt().coerceAtLeast(0)
    val iconKey = this.icon
    val category = this.category
    // The first matching branch wins. A "community" or "social" category beats any icon key, and
    // the keyword groups are tried in order, so a title matching both like and comment keywords
    // gets the like icon.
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
    // This mapping only produces Done or Pending, never Claimable.
    val status = when {
        this.completed -> GuideTaskStatus.Done
        else -> GuideTaskStatus.Pending
    }
    return GuideTaskItem(
        id = itemId,
        title = title,
        description = description,
        rewardPoints = rewardPoints,
        iconRes = resolvedIcon,
        status = status,
        isApiTask = true,
        actionLabel = this.action.orEmpty(),
        progress = this.progress.coerceAtLeast(0L),
        target = this.target.coerceAtLeast(0L),
        category = this.category.orEmpty(),
        isAchievement = true,
        nextStepTitle = this.next_title.orEmpty().trim(),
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
    // Grouped lists keep the caller's order. Otherwise the stable sort puts Claimable first, then
    // Pending, then Done, keeping input order within each status.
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
    // Ungrouped lists form one section with an empty category and no header. groupBy keeps
    // categories in first-seen order, and blank categories are gathered under "other".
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
                // The "cat_" prefix keeps header keys apart from task id keys in the same column.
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
            // Keys must be unique across the whole column, since LazyColumn throws on a repeated
            // key.
            items(sectionTasks.size, key = { index -> sectionTasks[index].id }) { index ->
                val task = sectionTasks[index]
                TaskCenterGuideRow(
                    task = task,
                    comingSoon = comingSoon,
                    onAction = { onAction(task) },
                )
            }
        }
    }
}

/**
 * Unknown categories, including "other", fall back to the general achievement title.
 */
@Composable
private fun achievementCategoryTitle(category: String) = when (category) {
    "community" -> stringResource(Res.string.task_center_achieve_cat_community)
    "social" -> stringResource(Res.string.task_center_achieve_cat_social)
    "game" -> stringResource(Res.string.task_center_achieve_cat_game)
    "gift" -> stringResource(Res.string.task_center_achieve_cat_gift)
    "party" -> stringResource(Res.string.task_center_achieve_cat_party)
    else -> stringResource(Res.string.task_center_achievement_tasks)
}
