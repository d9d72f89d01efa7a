/*
 * Turns a deserialized family-detail response into a FamilyDetail for display. toFamilyDetail
 * builds a base from the nested family using the caller's role, then adds weekly activity, reward
 * chests, rank text and upgrade state through copy.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyDetailWrapper(
    var family: Family? = null,
    @SerialName("my_role")
    var myRole: Int = 0,
    @SerialName("has_pending_apply")
    var hasPendingApply: Boolean = false,
    @SerialName("my_family_id")
    var myFamilyId: String = "",
    @SerialName("week_activity")
    var weekActivity: Int = 0,
    @SerialName("week_chests")
    var weekChests: List<FamilyWeekChestDto> = emptyList(),
    @SerialName("activity_next")
    var activityNext: Int = 0,
    @SerialName("week_rank")
    var weekRank: Int = 0,
    @SerialName("need_upgrade")
    var needUpgrade: Boolean = false,
    @SerialName("upgrade_coin")
    var upgradeCoin: Int = 0,
    @SerialName("upgrade_open")
    var upgradeOpen: Boolean = true,
) {
    fun toFamilyDetail(): FamilyDetail? {
        // Returns null when the response has no family, so callers must handle a missing family.
        val f = family ?: return null
        val base = f.toFamilyDetail(myRole.toFamilyMemberRole())
        // Only the first three server chests are used.
        val chests = weekChests.take(3).map { dto ->
            FamilyActivityChest(
                threshold = dto.target,
                thresholdText = formatFamilyActivityThreshold(dto.target),
                rewardName = dto.rewardName.ifBlank { "道具" },
                rewardCount = dto.rewardCount.coerceAtLeast(0),
                rewardIcon = dto.rewardIcon,
                rewardCode = dto.rewardCode,
                state = when {
                    // Claimed is checked first, so a claimed chest stays Claimed even if activity
                    // is below its target.
                    dto.claimed -> FamilyChestState.Claimed
                    weekActivity >= dto.target -> FamilyChestState.Open
                    else -> FamilyChestState.Locked
                },
            )
        }
        // Without chests from the server, fall back to the local weekly reward config
        val resolvedChests = if (chests.isEmpty()) {
            FamilyWeeklyRewardConfs.toChests(f.level, weekActivity)
        } else {
            chests
        }
        // When activityNext is zero or negative, the threshold is double the current activity, at
        // least 1; activity 40 gives 80, and activity 0 gives 1.
        val nextActivity = activityNext.takeIf { it > 0 } ?: (f.activity * 2).coerceAtLeast(1)
        // Current activity can only reach the threshold when the server supplies activityNext,
        // since the doubled fallback exceeds any positive activity.
        val showUpgrade = needUpgrade || (nextActivity > 0 && f.activity >= nextActivity)
        // activityMax is never below the current activity or 1: activity 120 with activityNext 100
        // gives 120. A non-positive rank shows as "-".
        return base.copy(
            weekActivityText = weekActivity.toString(),
            weekRankText = weekRank.takeIf { it > 0 }?.toString() ?: "-",
            activityMax = nextActivity.coerceAtLeast(f.activity).coerceAtLeast(1),
            chests = resolvedChests,
            needUpgrade = showUpgrade,
            upgradeCoin = upgradeCoin,
            upgradeOpen = upgradeOpen,
        )
    }
}
