package business.me

import org.jetbrains.compose.resources.DrawableResource

/**
 * 任务指南数据模型
 */
data class GuideTaskItem(
    val id: String,
    val title: String,
    val description: String,
    val award: Int, // 奖励金额
    val icon: DrawableResource,
    val status: GuideTaskStatus,
    val rewardIsGrowth: Boolean = false,
    val missionType: Int = 0, // 任务类型
    val action: String = "",
    val progress: Long = 0L, // 当前进度
    val target: Long = 0L,   // 目标进度
    val category: String = "",
    val showProgress: Boolean = false,
    val nextAchieveTitle: String = "" // 下一阶段成就名称
)
