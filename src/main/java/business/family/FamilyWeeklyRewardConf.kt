package business.family

/** 周礼奖励档位配置：活跃度阈值、奖励名称与数量。 */
internal data class FamilyWeeklyRewardConf(
    val target: Int,
    val rewardName: String,
    val rewardCount: Int = 1,
)
