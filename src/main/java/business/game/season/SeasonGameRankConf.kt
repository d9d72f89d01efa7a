/*
 * Holds a fixed table of four season rank tiers, each with an icon, an optional share background,
 * a reward list and a share flag, plus lookups by level or by name. The upgrade-notification regex
 * pulls a rank name out of the notice text; that name can go to byName, and the matched entry's
 * name to shareContent to build the share message. shareTopicId picks the topic id by exact string
 * comparison with BaseAPI.host. Nothing here is mutable; the list is built once when the object
 * initializes.
 */
package business.game.season

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_gold
import and.composeapp.generated.resources.bg_level_king
import and.composeapp.generated.resources.bg_level_silver
import and.composeapp.generated.resources.ic_level_bronze
import and.composeapp.generated.resources.ic_level_gold
import and.composeapp.generated.resources.ic_level_king
import and.composeapp.generated.resources.ic_level_silver
import business.model.api.BaseAPI
import org.jetbrains.compose.resources.DrawableResource

/**
 * 暑期排位赛段位配置。
 *
 * 说明：
 * - [ranks]：各段位的图标、分享图与奖励清单。
 */
object SeasonGameRankConf {

    /**
     * 段位定义。`level` 取值 1..4。
     */
    data class RankEntry(
        val level: Int,
        val name: String,
        val icon: DrawableResource,
        val shareBg: DrawableResource?,
        val awards: List<RankAward>,
        /** 段位达成后是否允许分享（第一档不可分享）。 */
        val canShare: Boolean,
    )

    /**
     * One reward item: productCode identifies the item and name is the text shown; only
     * displayLabel reads count and days.
     */
    data class RankAward(
        val productCode: String,   // 道具 code
        val name: String,
        val count: Int = 1,
        val days: Int = 0,         // 0 表示不带有效期展示
        val followLevel: Boolean = false,
    ) {
        /** 奖励展示文案：数量大于 1 时追加 "*数量"，有效期大于 0 时追加 "(N天)"。 */
        fun displayLabel(): String = when {
            // This branch must come first, or the days-only branch would drop the count; the gold
            // tier's lollipop (count 2, days 7) becomes "蓝色棒棒糖*2 (7天)".
            days > 0 && count > 1 -> "$name*$count (${days}天)"
            // Count of 1 or less is left out, so the silver tier's 情书 (days 5) becomes "情书 (5天)".
            days > 0 -> "$name (${days}天)"
            // With days 0 the suffix is only the count; a count of 0 or less falls through to the
            // bare name.
            count > 1 -> "$name*$count"
            else -> name
        }
    }

    /**
     * chat-v2 主题 ID（PROD / TEST）。
     */
    const val TOPIC_NAME = "暑期游戏大作战"
    /**
     * Returned only when the host string matches the production URL exactly, trailing slash
     * included.
     */
    private const val TOPIC_ID_PROD = "6a5ae0246467c596bbd0f5a8"
    /**
     * Any other host value gets this id.
     */
    private const val TOPIC_ID_TEST = "6a5872baf7700d7d7aaedd65"

    /** chat-v2 主题 ID（按当前 BaseAPI.host 选择 PROD / TEST）。 */
    fun shareTopicId(): String = if (BaseAPI.host == "https://api.prod-host.example/") TOPIC_ID_PROD else TOPIC_ID_TEST

    /**
     * 段位提升通知的路由正则：
     * "恭喜你在游戏赛季中达到【XXX】段位"
     *
     * `\u3010` => 【，`\u3011` => 】，用于从通知文案中提取段位名称。
     */
    val rankUpgradeNotifyRegex = Regex("恭喜你在游戏赛季中达到\u3010(.+?)\u3011段位")
    /**
     * Levels run 1 to 4 in list order and every level and name is distinct, so each firstOrNull
     * lookup below matches at most one entry; only level 1 has a null shareBg, and it is also the
     * only tier with canShare false.
     */
    val ranks: List<RankEntry> = listOf(
        RankEntry(
            level = 1,
            name = "热血青铜",
            icon = Res.drawable.ic_level_bronze,
            shareBg = null,
            awards = listOf(
                RankAward("rexueqingtong", "热血青铜", followLevel = true),
                RankAward("xingyuntouzi", "幸运骰子", days = 1),
            ),
            canShare = false,
        ),
        RankEntry(
            level = 2,
            name = "奋进白银",
            icon = Res.drawable.ic_level_silver,
            shareBg = Res.drawable.bg_level_silver,
            awards = listOf(
                RankAward("fenjinbaiyin", "奋进白银", followLevel = true),
                RankAward("qingshu1", "情书", days = 5),
                RankAward("lanse1", "蓝色棒棒糖", days = 5),
            ),
            canShare = true,
        ),
        RankEntry(
            level = 3,
            name = "荣耀黄金",
            icon = Res.drawable.ic_level_gold,
            shareBg = Res.drawable.bg_level_gold,
            awards = listOf(
                RankAward("rongyaohuangjin", "荣耀黄金", followLevel = true),
                RankAward("rongyaohuangjin1", "荣耀黄金头像框", followLevel = true),
                RankAward("lanse1", "蓝色棒棒糖", count = 2, days = 7),
                RankAward("shouxiexin", "手写信", days = 7),
                RankAward("wanyouxi", "玩游戏", days = 7),
            ),
            canShare = true,
        ),
        RankEntry(
            level = 4,
            name = "最强王者",
            icon = Res.drawable.ic_level_king,
            shareBg = Res.drawable.bg_level_king,
            awards = listOf(
                RankAward("zuiqiangwangzhe", "最强王者", followLevel = true),
                RankAward("zuiqiangwangzhe1", "最强王者头像框", followLevel = true),
                RankAward("dacall", "打call", count = 2, days = 15),
                RankAward("cpdd1", "cpdd", days = 15),
                RankAward("wanyouxi", "玩游戏", days = 15),
                RankAward("meiguizhiyan1", "玫瑰之焰", days = 15),
            ),
            canShare = true,
        ),
    )

    /**
     * Returns null for any level outside 1..4, such as 0 or 5.
     */
    fun byLevel(level: Int): RankEntry? = ranks.firstOrNull { it.level == level }

    /**
     * 根据段位名称（如通知正则提取的段位名）反查档位。
     */
    fun byName(name: String): RankEntry? = ranks.firstOrNull { it.name == name }

    /**
     * 段位达成分享文案。
     */
    fun shareContent(rankName: String): String = "我在暑假排位赛已达【$rankName】，敢不敢来跟我比一比？点击链接进入我的派对房，接受挑战！"
}
