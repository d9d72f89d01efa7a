/*
 * Holds the player's own season rank data as a kotlinx-serialization bean. Snake_case JSON keys
 * map to camelCase properties through @SerialName, and every property has a default, so missing
 * keys decode to zero, an empty string or null.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SeasonGameSelfRankPoints{
    var rank: Int = 0 /** 名次 */
    @SerialName("rank_points")
    var rankPoints: Long = 0 /** 比赛积分 */
    /**
     * 升至下一级所需要的分数
     */
    @SerialName("need_score")
    var needScore: Long = 0
    @SerialName("games_count")
    var gamesCount: Long = 0 /** 本赛季在比赛模式中游玩的次数 */
    @SerialName("rank_level")
    var rankLevel: Int = 0  /** 段位等级 */
    @SerialName("rank_name")
    var rankName: String = "" /** 段位名称 */
    @SerialName("rank_badge_img")
    var rankBadgeImg: String = "" /** 排位段位图片 */
    var account: SeasonGameRankAccountLite? = null /** 本赛季游戏池帐号信息 */
}
