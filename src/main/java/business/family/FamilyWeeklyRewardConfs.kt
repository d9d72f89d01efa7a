/*
 * Picks one of three fixed three-tier reward lists by family level and turns it into chest
 * entries, marking each tier open once the week's activity reaches its threshold. byLevel supplies
 * the list that toChests maps, and the lists are built once and shared.
 */
package business.family

import kotlin.collections.listOf
import kotlin.ranges.coerceAtLeast

/** 本周周礼奖励宝箱：按家族等级选取三档，阈值从小到大。 */
internal object FamilyWeeklyRewardConfs {

    private val lv12 = listOf(
        FamilyWeeklyRewardConf(1_000, "蝶梦头像框"),
        FamilyWeeklyRewardConf(3_000, "幻影花梦头像框"),
        FamilyWeeklyRewardConf(5_000, "蔓舞之语"),
    )

    private val lv3 = listOf(
        FamilyWeeklyRewardConf(2_000, "拾音漫漫"),
        FamilyWeeklyRewardConf(5_000, "樱花小羊"),
        FamilyWeeklyRewardConf(8_000, "荆棘玫瑰"),
    )

    private val lv4Plus = listOf(
        FamilyWeeklyRewardConf(3_000, "暂未解锁", 0),
        FamilyWeeklyRewardConf(8_000, "暂未解锁", 0),
        FamilyWeeklyRewardConf(15_000, "暂未解锁", 0),
    )

    /**
     * Levels 2 and below, including zero or negative, share the lowest tiers; only 3 gets lv3;
     * every level above 3 falls through to lv4Plus.
     */
    fun byLevel(level: Int): List<FamilyWeeklyRewardConf> = when {
        level <= 2 -> lv12
        level == 3 -> lv3
        else -> lv4Plus
    }

    /** 按阈值从小到大；达到阈值的档位标记为可领取。 */
    fun toChests(level: Int, weekActivity: Int): List<FamilyActivityChest> {
        // Example: level 3 with weekActivity 5_000 gives Open, Open, Locked, since 5_000 meets
        // 2_000 and 5_000 but not 8_000.
        return byLevel(level).map { conf ->
            val canClaim = weekActivity >= conf.target
            // Icon and code are left empty here, and any negative configured count is clamped to
            // 0.
            FamilyActivityChest(
                threshold = conf.target,
                thresholdText = formatFamilyActivityThreshold(conf.target),
                rewardName = conf.rewardName,
                rewardCount = conf.rewardCount.coerceAtLeast(0),
                rewardIcon = "",
                rewardCode = "",
                state = if (canClaim) FamilyChestState.Open else FamilyChestState.Locked,
            )
        }
    }
}
