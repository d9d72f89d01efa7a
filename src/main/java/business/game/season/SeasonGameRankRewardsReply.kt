/*
 * Decodes one rank tier's rewards. The rank_name key maps to rankName, and a missing items array
 * leaves an empty list.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 段位奖励：段位等级、段位名与对应奖励物品 */
@Serializable
class SeasonGameRankRewardsReply {
    var level: Int = 0
    @SerialName("rank_name")
    var rankName: String = ""
    var items: List<SeasonGameRankRewardItem> = emptyList()
}
