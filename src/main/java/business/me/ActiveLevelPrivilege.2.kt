package business.me

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.me.model.ActiveFriendRankDto
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ActiveInfoBean
import library.extension.ColorA
import library.widget.themeColorCyan
import library.widget.themeColorPurple

/** 活跃等级阈值（最大 5 级） */
val ACTIVE_LEVEL_THRESHOLDS: IntArray = intArrayOf(0, 100, 500, 1500, 4000, 10000)

const val ACTIVE_LEVEL_MIN = 0

const val ACTIVE_LEVEL_MAX = 5

private const val LIST_PLACEHOLDER_UNTIL_RANK = 8

/** 达到指定等级所需的累计活跃值 */
fun activeLevelRequiredGrowth(level: Int): Int {
    // Out-of-range levels clamp: 7 gives 10000, -1 gives 0.
    val target = level.coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
    return ACTIVE_LEVEL_THRESHOLDS[target]
}

/** 优先取展示等级，其次活跃等级，均无效时按累计活跃值换算 */
fun Account.activeGrowthDisplayLevel(): Int {
    val info = activeInfo ?: return activeLevelFromGrowth(active_value)
    // Zero or negative levels count as unset and fall through.
    val level = info.displayActiveLevel.takeIf { it > 0 } ?: info.activeLevel.takeIf { it > 0 }
    return (level ?: activeLevelFromGrowth(active_value)).coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
}

/** 活跃等级晋升展示用等级 */
fun AccountDetail.growthDisplayLevel(): Int = activeGrowthDisplayLevel()

/** 本地写入累计活跃值，等级提升时返回新等级 */
fun refreshLocalActiveGrowth(newActiveValue: Int): Int? {
    val activeValue = newActiveValue.coerceAtLeast(0)
    val oldLevel = AccountManager.account.growthDisplayLevel()
    val newLevel = activeLevelFromGrowth(activeValue)
    AccountManager.updateAccount {
        active_value = activeValue
        val growth = activeInfo ?: ActiveInfoBean()
        // The max level is only raised, never lowered.
        if (growth.maxActiveLevel < newLevel) growth.maxActiveLevel = newLevel
        // An existing display level is kept; newLevel fills it only when it is unset (≤ 0).
        if (growth.displayActiveLevel <= 0) growth.displayActiveLevel = newLevel
        growth.activeBottomLevel = ACTIVE_LEVEL_THRESHOLDS[newLevel]
        // At level 5 there is no next threshold, so top becomes 0 and next stays 5.
        growth.activeTopLevel = if (newLevel < ACTIVE_LEVEL_MAX) {
            ACTIVE_LEVEL_THRESHOLDS[newLevel + 1]
        } else {
            0
        }
        growth.nextActiveLevel = if (newLevel < ACTIVE_LEVEL_MAX) newLevel + 1 else newLevel
        activeInfo = growth
    }
    val now = AccountManager.account.growthDisplayLevel()
    return now.takeIf { it > oldLevel }
}

/** 同步领取的累计活跃值，升级时展示晋升页 */
fun applyClaimedActiveGrowth(
    activeValue: Long,
    isUpgrade: Boolean,
    nowLevel: Int,
) {
    if (activeValue <= 0L) return
    // Read before the refresh, which overwrites the local account. The upgrade page uses the
    // caller's nowLevel, not the refresh result.
    val oldLevel = AccountManager.account.growthDisplayLevel()
    refreshLocalActiveGrowth(activeValue.toInt())
    if (isUpgrade && nowLevel > oldLevel) {
        presentGrowthLevelUpgradeIfNeeded(nowLevel)
    }
}

/** 本次会话内同一等级只弹一次晋升页 */
private var lastPresentedGrowthUpgradeLevel = -1

/** 仅等级提升时展示晋升页（需调用方判断 level > 本地等级） */
fun presentGrowthLevelUpgradeIfNeeded(level: Int) {
    val target = level.coerceIn(ACTIVE_LEVEL_MIN, ACTIVE_LEVEL_MAX)
    // Only a level above the last one shown passes. The guard lives in process memory, so a
    // restart can show the same level again.
    if (target <= lastPresentedGrowthUpgradeLevel) return
    lastPresentedGrowthUpgradeLevel = target
    showGrowthLevelUpgradeDialog(target)
}

/** 根据累计活跃值推算等级 */
fun activeLevelFromGrowth(value: Int): Int {
    val v = value.coerceAtLeast(0)
    var lv = 0
    // Scans from the highest threshold down, so the first one met is the level: 1499 gives 2 (500
    // ≤ 1499 < 1500). Index 0 is 0, so any value ≥ 0 matches.
    for (i in ACTIVE_LEVEL_THRESHOLDS.indices.reversed()) {
        if (v >= ACTIVE_LEVEL_THRESHOLDS[i]) {
            lv = i
            break
        }
    }
    return lv
}

private const val ActiveMedalSideScale = 0.72f

private val ActiveMedalCenterSize = 116.dp

private val ActiveMedalPedestalWidth = 208.dp

private val ActiveMedalPedestalHeight = 75.dp

private const val FRIEND_RANK_MAX = 30

private const val LIST_VISIBLE_ROWS = 5

private val FriendListRowHeight = 72.dp

private val FriendListBoxVPad = 8.dp

/**
 * 72 × 5 + 8 × 2 = 376dp.
 */
private val FriendListBoxHeight = FriendListRowHeight * LIST_VISIBLE_ROWS + FriendListBoxVPad * 2

private val FriendListCardBg = listOf(ColorA(0x292630), ColorA(0x171824))

private val ActivePageBg = ColorA(0x0F1018)

private val MyRankBarBg = ColorA(0x2A2A30)

private val MyRankBarShape = RoundedCornerShape(20.dp, 20.dp)

private fun rankKey(rank: Int) = "friend_rank_$rank"

private fun ActiveFriendRankDto.toUi(): ActiveFriendRank {
    return ActiveFriendRank(
        rank = rank,
        accountId = accountId.orEmpty(),
        name = name.orEmpty().ifEmpty { "用户" },
        avatar = avatar.orEmpty(),
        level = activeLevel,
        inRoom = isInRoom,
        gender = gender,
        activeValue = activeValue,
    )
}

/** 按性别选择波纹颜色 */
private fun activePartyWaveColor(gender: Int): Color = when (gender) {
    1 -> themeColorCyan
    else -> themeColorPurple
}
