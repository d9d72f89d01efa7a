/*
 * Holds the fixed configuration for party-room host growth levels and the lookups the UI uses to
 * turn a level, growth value or reward name into labels, icons, colors and numbers. Growth values
 * map to a level by scanning levelThresholds, and levelStart, nextLevelThreshold and upgradeDelta
 * derive progress bounds from that same list. Level 6 is both the coming-soon level and MAX_LEVEL,
 * so the clamping lookups cap at it and visibleLevelRewards hides its rewards. Reward icons
 * resolve either by kind constant or by substring match on the reward name. Every member is
 * stateless and reads only read-only lists, maps and constants.
 */
package business.message.room.voice.model.bean

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_blind_box_1
import and.composeapp.generated.resources.ic_blind_box_2
import and.composeapp.generated.resources.ic_blind_box_3
import and.composeapp.generated.resources.ic_room_growth_unknown
import and.composeapp.generated.resources.ic_room_house_0
import and.composeapp.generated.resources.ic_room_house_1
import and.composeapp.generated.resources.ic_room_house_2
import and.composeapp.generated.resources.ic_room_house_3
import and.composeapp.generated.resources.ic_room_house_4
import and.composeapp.generated.resources.ic_room_house_5
import and.composeapp.generated.resources.ic_room_reward_admin
import and.composeapp.generated.resources.ic_room_reward_avatar_frame
import and.composeapp.generated.resources.ic_room_reward_background
import and.composeapp.generated.resources.ic_room_reward_badge
import and.composeapp.generated.resources.ic_room_reward_blind_box
import and.composeapp.generated.resources.ic_room_reward_bubble
import and.composeapp.generated.resources.ic_room_reward_top_card

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix

import org.jetbrains.compose.resources.DrawableResource

/** 房主成长等级配置。 */
object PartyHostGrowthConf {

    /** 灵石 → 成长值：5/灵石。 */
    const val HOST_CONSUMPTION_COIN_PER_STONE = 5

    /** 灵石 → 房主粉丝礼物数值：1/灵石。 */
    const val HOST_FANS_GIFT_CHARM_PER_STONE = 1

    /** 粉丝团礼物的 giftType。 */
    const val GIFT_SUB_TYPE_FANS_CLUB = 5

    /** 展示为“敬请期待”的等级。 */
    const val COMING_SOON_LEVEL = 6

    /** 奖励类别：1勋章 2道具 3背景 4管理员席位 5礼物盲盒 6尾灯。 */
    const val REWARD_KIND_BADGE = 1
    const val REWARD_KIND_PROP = 2
    const val REWARD_KIND_BACKGROUND = 3
    const val REWARD_KIND_ADMIN_SLOT = 4
    const val REWARD_KIND_GIFT_BLIND_BOX = 5
    /**
     * REWARD_KIND_TAIL_LIGHT has no branch of its own in rewardCategoryIcon(kind), so a tail-light
     * reward falls through to matching on its name.
     */
    const val REWARD_KIND_TAIL_LIGHT = 6

    /**
     * Index equals level, and the seven names cover levels 0 through 6; levelTabLabel falls back
     * to a nameless label for any other index.
     */
    val levelNames: List<String> = listOf(
        "简易草棚", "温馨小屋", "阳光庭院", "繁花宅邸",
        "绿野庄园", "梦幻城堡", "天空之城"
    )

    /** 匹配房主升级通知文案，捕获等级数字。 */
    val hostLevelUpNotifyRegex = Regex("恭喜您派对房房主等级升至 Lv(\\d+)，")

    /** [0..6] 对应 Lv0-6 的成长值起点。 */
    val levelThresholds: List<Long> = listOf(
        0,
        800,
        5_800,
        29_800,
        101_800,
        245_800,
        533_800
    )


    /**
     * Entries in levelRewards that leave out validDays or count keep the defaults 0 and 1, as most
     * level 6 items do.
     */
    data class RewardItem(
        val name: String,
        val desc: String = "",
        val validDays: Int = 0,
        val count: Int = 1,
        /** >0 时为礼物盲盒档位。 */
        val blindBoxTier: Int = 0
    )

    /** 等级专属福利。 */
    data class ExclusiveBenefit(
        val name: String,
        val desc: String = "",
        val count: Int = 1
    )

    /** 各等级的奖励列表。 */
    val levelRewards: Map<Int, List<RewardItem>> = mapOf(
        1 to listOf(
            RewardItem(name = "房主 Lv1 勋章"),
            RewardItem(name = "Lv1 专属气泡", validDays = 7),
        ),
        2 to listOf(
            RewardItem(name = "房主 Lv2 勋章"),
            RewardItem(name = "海岸电车", validDays = 7),
            RewardItem(name = "Lv2 专属气泡", validDays = 7),
        ),
        3 to listOf(
            RewardItem(name = "房主 Lv3 勋章"),
            RewardItem(name = "置顶卡", validDays = 7),
            RewardItem(name = "月下樱", validDays = 7),
            RewardItem(name = "Lv1 礼物盲盒", validDays = 7, blindBoxTier = 1),
            RewardItem(name = "Lv3 专属气泡", validDays = 15),
            RewardItem(name = "管理员席位", count = 2)
        ),
        4 to listOf(
            RewardItem(name = "房主 Lv4 勋章"),
            RewardItem(name = "置顶卡", validDays = 15, count = 2),
            RewardItem(name = "头像框", validDays = 15),
            RewardItem(name = "海边同行", validDays = 15),
            RewardItem(name = "赛博雨夜", validDays = 15),
            RewardItem(name = "Lv2 礼物盲盒", validDays = 15, blindBoxTier = 2),
            RewardItem(name = "Lv4 专属气泡", validDays = 15),
            RewardItem(name = "管理员席位", count = 3),
        ),
        5 to listOf(
            RewardItem(name = "房主 Lv5 勋章"),
            RewardItem(name = "置顶卡", validDays = 30, count = 3),
            RewardItem(name = "头像框", validDays = 30),
            RewardItem(name = "魔菇秘境", validDays = 30),
            RewardItem(name = "落樱庭涧", validDays = 30),
            RewardItem(name = "乐园热恋", validDays = 30),
            RewardItem(name = "Lv3 礼物盲盒", validDays = 30, blindBoxTier = 3),
            RewardItem(name = "Lv5 专属气泡", validDays = 30),
            RewardItem(name = "管理员席位", count = 4),
        ),
        6 to listOf(
            RewardItem(name = "置顶卡"),
            RewardItem(name = "头像框"),
            RewardItem(name = "专属认证标签"),
            RewardItem(name = "传奇房主勋章"),
            RewardItem(name = "Lv4 礼物盲盒", validDays = 7, blindBoxTier = 4),
            RewardItem(name = "Lv6 专属气泡"),
        ),
    )

    /**
     * Empty, so a lookup for any level returns null.
     */
    val levelExclusiveBenefits: Map<Int, List<ExclusiveBenefit>> = emptyMap()

    /** 按奖励名称匹配类别图标，无匹配时返回 null。 */
    fun rewardCategoryIcon(rewardName: String): DrawableResource? = when {
        // The first matching substring wins, so the branch order matters: "Lv1 礼物盲盒" stops here,
        // and a name containing both 盲盒 and 气泡 would get the blind box icon.
        rewardName.contains("盲盒") -> Res.drawable.ic_room_reward_blind_box
        rewardName.contains("气泡") -> Res.drawable.ic_room_reward_bubble
        // Only names that literally contain 背景 match here, so "房间动态背景" gets this icon while
        // background rewards such as "海岸电车" contain none of these substrings and get null.
        rewardName.contains("背景") -> Res.drawable.ic_room_reward_background
        rewardName.contains("置顶卡") -> Res.drawable.ic_room_reward_top_card
        rewardName.contains("头像框") -> Res.drawable.ic_room_reward_avatar_frame
        rewardName.contains("管理员") -> Res.drawable.ic_room_reward_admin
        // "传奇房主勋章" matches through 勋章 or 传奇, and "专属认证标签" matches through 认证.
        rewardName.contains("勋章") || rewardName.contains("认证") || rewardName.contains("传奇") ->
            Res.drawable.ic_room_reward_badge
        else -> null
    }

    /** 按奖励类别取图标；道具及未知类别按名称匹配。 */
    fun rewardCategoryIcon(kind: Int, rewardName: String = ""): DrawableResource? = when (kind) {
        REWARD_KIND_BADGE -> Res.drawable.ic_room_reward_badge
        // Props carry no icon of their own, so the name decides: a prop named "置顶卡" gets the top
        // card icon, and a prop whose name matches nothing gets null.
        REWARD_KIND_PROP -> rewardCategoryIcon(rewardName)
        REWARD_KIND_BACKGROUND -> Res.drawable.ic_room_reward_background
        REWARD_KIND_ADMIN_SLOT -> Res.drawable.ic_room_reward_admin
        REWARD_KIND_GIFT_BLIND_BOX -> Res.drawable.ic_room_reward_blind_box
        else -> rewardCategoryIcon(rewardName)
    }

    /**
     * Exact names compared with `in`: the seven background rewards listed in levelRewards plus
     * "房间动态背景"; a partial or differently spaced name does not match.
     */
    private val partyHostBackgroundNames: Set<String> = setOf(
        "海岸电车", "月下樱", "海边同行", "赛博雨夜",
        "魔菇秘境", "落樱庭涧", "乐园热恋", "房间动态背景",
    )

    /** 是否为房主成长奖励中的房间背景名。 */
    fun isPartyHostBackgroundName(name: String): Boolean = name in partyHostBackgroundNames

    /** 礼物盲盒档位图：tier 小于 1 按 1 处理，3 及以上共用同一图。 */
    fun giftBlindBoxDrawable(tier: Int): DrawableResource = when (tier.coerceAtLeast(1)) {
        // A tier of 0 or below is raised to 1 first, and tier 4 or higher lands in the else
        // branch, so levels 5 and 6 share the third image.
        1 -> Res.drawable.ic_blind_box_1
        2 -> Res.drawable.ic_blind_box_2
        else -> Res.drawable.ic_blind_box_3
    }

    /** 房主等级勋章渐变色，等级限制在 Lv0–Lv6。 */
    fun hostLevelBadgeColors(level: Int): List<Color> = when (level.coerceIn(0, MAX_LEVEL)) {
        // A level of -2 is clamped to 0 and a level of 9 to 6; level 5 is the only entry with
        // three gradient stops.
        0 -> listOf(Color(0xFFBECBF9), Color(0xFF4F78D5))
        1 -> listOf(Color(0xFFFFD59C), Color(0xFFA16433))
        2 -> listOf(Color(0xFFF5D386), Color(0xFFEE8425))
        3 -> listOf(Color(0xFFFFC747), Color(0xFFFF6B15))
        4 -> listOf(Color(0xFFF69DA1), Color(0xFFFF3E3D))
        5 -> listOf(Color(0xFFFAC827), Color(0xFFF78454), Color(0xFFE437C5))
        6 -> listOf(Color(0xFFEDB1F8), Color(0xFF7316C6))
        else -> listOf(Color(0xFFBECBF9), Color(0xFF4F78D5))
    }

    /** 等级 Tab：单行「LV.1 名称」，无等级名时只显示 LV.n。 */
    fun levelTabLabel(level: Int): String {
        // getOrElse covers both negative levels and levels past the list, so 1 gives "LV.1 温馨小屋"
        // while 7 gives "LV.7".
        val name = levelNames.getOrElse(level) { "" }
        return if (name.isEmpty()) "LV.$level" else "LV.$level $name"
    }

    /** 房屋展示图：等级限制在 0..6，Lv6 显示未知图。 */
    fun houseDrawable(level: Int): DrawableResource = when (level.coerceIn(0, MAX_LEVEL)) {
        0 -> Res.drawable.ic_room_house_0
        1 -> Res.drawable.ic_room_house_1
        2 -> Res.drawable.ic_room_house_2
        3 -> Res.drawable.ic_room_house_3
        4 -> Res.drawable.ic_room_house_4
        5 -> Res.drawable.ic_room_house_5
        6 -> Res.drawable.ic_room_growth_unknown
        else -> Res.drawable.ic_room_house_0
    }

    /**
     * Tied to COMING_SOON_LEVEL and equal to the last index of levelThresholds and levelNames, so
     * the clamps in the drawable and color lookups stay in step with those lists.
     */
    const val MAX_LEVEL = COMING_SOON_LEVEL

    /** 成长值为 0、当前为 Lv0 且查看的正是当前等级时，房屋图置灰。 */
    fun shouldGrayHouseImage(
        growthValue: Long,
        selectedLevel: Int,
        currentLevel: Int
    ): Boolean = growthValue <= 0L && currentLevel == 0 && selectedLevel == currentLevel

    /**
     * Returns null, meaning the image is drawn unfiltered, unless shouldGrayHouseImage holds; in
     * that case a zero-saturation color matrix turns the house image grayscale.
     */
    fun houseImageColorFilter(
        growthValue: Long,
        selectedLevel: Int,
        currentLevel: Int
    ): ColorFilter? {
        if (!shouldGrayHouseImage(growthValue, selectedLevel, currentLevel)) return null
        val matrix = ColorMatrix().apply { setToSaturation(0f) }
        return ColorFilter.colorMatrix(matrix)
    }

    /** Lv1 房屋素材缩小绘制。 */
    fun houseImageScale(level: Int): Float = if (level == 1) 0.8f else 1f

    /**
     * Gives the fixed amount for levels 1 through 6; level 0, negative levels and levels above 6
     * all get 0.
     */
    fun retentionRequired(level: Int): Long = when (level) {
        1 -> 300L
        2 -> 1_000L
        3 -> 4_000L
        4 -> 10_000L
        5 -> 20_000L
        6 -> 40_000L
        else -> 0L
    }

    /**
     * Computes the width of the current level's band: for level 2 the next threshold is 29,800,
     * and 29,800 minus 5,800 gives 24,000. At level 6 there is no next threshold, so the result is
     * 0.
     */
    fun upgradeDelta(level: Int): Long {
        val next = nextLevelThreshold(level)
        if (next <= 0L) return 0L
        return next - levelStart(level)
    }

    /**
     * Levels past the list return the top threshold of 533,800, and negative levels return 0.
     */
    fun levelStart(level: Int): Long = when {
        level < 0 -> 0L
        level >= levelThresholds.size -> levelThresholds.last()
        else -> levelThresholds[level]
    }

    /**
     * A level with no next entry, such as 6, returns 0 here, which upgradeDelta reads as having no
     * upgrade left.
     */
    fun nextLevelThreshold(level: Int): Long {
        val next = level + 1
        return if (next >= levelThresholds.size) 0L else levelThresholds[next]
    }

    /**
     * The scan relies on levelThresholds rising: the last threshold reached wins, so a growth
     * value of 6,000 passes indices 0, 1 and 2 and gives 2. Any negative value stays at 0.
     */
    fun levelFromGrowth(growthValue: Long): Int {
        var lvl = 0
        for (i in levelThresholds.indices) {
            if (growthValue >= levelThresholds[i]) lvl = i
        }
        return lvl
    }

    /** 专属气泡天数：Lv1-2:7天, Lv3-4:15天, Lv5:30天 */
    fun bubbleRewardDescByLevel(level: Int): String = when (level) {
        1, 2 -> "7天"
        3, 4 -> "15天"
        5 -> "30天"
        else -> ""
    }

    /** 礼物盲盒有效天数（tier 1→3天, 2→5天, 3→7天, 4→7天）。 */
    fun blindBoxValidDaysByTier(tier: Int): Int = when (tier) {
        // Tiers outside 1 to 4, including 0, give 0 days.
        1 -> 3; 2 -> 5; 3, 4 -> 7
        else -> 0
    }

    /** 礼物盲盒有效天数，按升级等级（3→7天, 4→15天, 5→30天, 6→7天）。 */
    fun blindBoxValidDaysByUpgradeLevel(level: Int): Int = when (level) {
        3 -> 7; 4 -> 15; 5 -> 30; 6 -> 7
        else -> 0
    }

    /** 礼物盲盒专属福利描述（tier 1→3天, 2→5天, 3→7天, 4→7天）。 */
    fun blindBoxRewardDescByTier(tier: Int): String {
        // An unknown tier gives 0 days, so the description is empty instead of "0天".
        val days = blindBoxValidDaysByTier(tier)
        return if (days > 0) "${days}天" else ""
    }

    /** 等级成长页展示的奖励：敬请期待等级为空，且不含管理员席位。 */
    fun visibleLevelRewards(level: Int): List<RewardItem> {
        // Level 6 returns an empty list even though levelRewards has entries for it. The filter
        // then drops items by exact name, so level 3 shows five of its six items.
        if (isComingSoonLevel(level)) return emptyList()
        return levelRewards[level].orEmpty().filter {
            it.name != "管理员席位"
        }
    }

    fun visibleLevelRewardsAsItems(level: Int): List<PartyHostLevelRewardItem> =
        visibleLevelRewards(level).map { it.toLevelRewardItem() }

    fun isComingSoonLevel(level: Int): Boolean = level == COMING_SOON_LEVEL

    /** 房主加持灵石：总价 ×5，粉丝团礼物再加一份总价。 */
    fun calcHostSupportSpiritStones(giftType: Int, giftVal: Int, count: Int): Long {
        // A zero or negative price or count yields 0. The product is computed in Long to avoid Int
        // overflow. For a fans-club gift with giftVal 10 and count 3, the total is 30, the extra
        // amount is 30, and the result is 30 + 30 × 5 = 180. Any other gift type gives 150.
        if (giftVal <= 0 || count <= 0) return 0L
        val totalCoin = giftVal.toLong() * count.toLong()
        val charm = if (giftType == GIFT_SUB_TYPE_FANS_CLUB) totalCoin else 0L
        return charm + totalCoin * HOST_CONSUMPTION_COIN_PER_STONE.toLong()
    }
}
