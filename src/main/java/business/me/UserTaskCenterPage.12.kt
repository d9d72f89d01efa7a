package business.me

import and.composeapp.generated.resources.Res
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import business.model.bean.Task
import platform.util.readBoolean
import platform.util.writeBoolean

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
            onDismiss = {},
        )
    }
}

/**
 * Claimable counts as completed because the action itself is already finished.
 */
fun GuideTaskItem.isCompleted(): Boolean =
    status == GuideTaskStatus.Done || status == GuideTaskStatus.Claimable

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
    // Only novice types 40..45 map; any other type yields null.
    if (missionType !in 40..45) return null
    val template = defaultNoviceTasks().firstOrNull { it.missionType == missionType }
    val taskId = template?.id ?: "novice_$missionType"
    val taskTitle = this.title.takeIf { it.isNotBlank() }
        ?: this.name.takeIf { it.isNotBlank() }
        ?: template?.title
        ?: ""
    // A mission with no usable title from the server or a template is dropped.
    if (taskTitle.isBlank()) return null
    // Negative server values are clamped to 0 before the checks below.
    val growth = growthValue.toInt().coerceAtLeast(0)
    val serverAward = this.award.coerceAtLeast(0)
    // The task is claimable when it carries growth or the server gives no award, e.g. growth 0
    // with award 8 is not claimable.
    val claimable = growth > 0 || serverAward == 0
    val taskDescription = this.description.ifBlank { template?.description ?: "" }
    // Growth wins when positive; otherwise the local template's award is shown before the server
    // award, e.g. growth 0 for type 41 shows 15 whatever the server sends.
    val displayAward = if (growth > 0) growth else template?.award ?: serverAward
    val taskIcon = template?.icon ?: when (missionType) {
        40, 42 -> Res.drawable.ic_task_user
        41 -> Res.drawable.ic_task_gift
        43 -> Res.drawable.ic_task_party
        44 -> Res.drawable.ic_task_community
        45 -> Res.drawable.ic_task_comment
        else -> Res.drawable.ic_task_gift
    }
    // Status 2 or higher maps to Done; anything lower is Pending, so this never yields Claimable.
    val taskStatus = if (this.status >= 2) GuideTaskStatus.Done else GuideTaskStatus.Pending
    return GuideTaskItem(taskId, taskTitle, taskDescription, displayAward, taskIcon, taskStatus, claimable, missionType)
}

/** Marks the novice comment task done once mission type 25 is finished or has progress. */
fun syncNoviceFeedAndLikeFromMissions(
    tasks: List<GuideTaskItem>,
    missions: List<Task>?,
    feedCount: Int,
): List<GuideTaskItem> {
    val commentMission = missions?.firstOrNull { it.missionType == 25 }
    // With no missions or no type 25 entry, both checks fall back to 0, so the task is not marked
    // done.
    val commentDone = (commentMission?.status ?: 0) >= 2 || (commentMission?.progress ?: 0) >= 1
    return tasks.map { item ->
        if (item.id == "novice_comment") {
            item.copy(
                status = if (!commentDone && item.status != GuideTaskStatus.Done) item.status else GuideTaskStatus.Done,
            )
        } else {
            item
        }
    }
}

fun markNoviceTaskClaimed(taskId: String) {
    // The key must match the claimed key read in resolveNoviceGuideStatus.
    writeBoolean("task_center_novice_claimed_$taskId", true)
}

private fun resolveNoviceGuideStatus(
    taskId: String,
    actionCompleted: Boolean,
    previous: GuideTaskStatus,
): GuideTaskStatus {
    // Done and claimed are sticky: once either holds, later calls return Done without looking at
    // actionCompleted.
    if (previous == GuideTaskStatus.Done || readBoolean("task_center_novice_claimed_$taskId", false)) {
        return GuideTaskStatus.Done
    }
    // A completed action stays saved, so the task stays Done on refreshes that pass
    // actionCompleted = false.
    if (!actionCompleted && !readBoolean("task_center_novice_action_$taskId", false)) {
        return GuideTaskStatus.Pending
    }
    // Persist the completed action so it survives later refreshes
    if (actionCompleted) {
        writeBoolean("task_center_novice_action_$taskId", true)
    }
    return GuideTaskStatus.Done
}

fun defaultAchievementTasks(): List<GuideTaskItem> = listOf(
    GuideTaskItem("achieve_first_feed", "首次发帖", "发布第一条社区动态", award = 15, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_feed_10", "发帖达人·10", "累计发布 10 条动态", award = 30, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_feed_50", "发帖达人·50", "累计发布 50 条动态，解锁成就徽章", award = 0, icon = Res.drawable.ic_task_feed, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_like_100", "高赞之星", "单帖获赞 ≥100，解锁专属边框", award = 0, icon = Res.drawable.ic_task_like, status = GuideTaskStatus.Pending),
    GuideTaskItem("achieve_comment_200", "评论达人", "累计评论 ≥200，解锁成就徽章", award = 0, icon = Res.drawable.ic_task_comment, status = GuideTaskStatus.Pending),
)
