/*
 * Holds one season ranking entry as a kotlinx.serialization model; @SerialName maps snake_case
 * JSON keys onto these mutable properties.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SeasonGameRankPointsItem {
    var rank: Int = 0
    @SerialName(value = "rank_points") var rankPoints: Long = 0
    @SerialName(value = "games_count")  var gamesCount: Long = 0
    @SerialName(value = "rank_level") var rankLevel: Int = 0
    @SerialName(value = "rank_name") var rankName: String = ""
    @SerialName(value = "rank_badge_img") var rankBadgeImg: String = ""
    /**
     * Defaults to null, so a payload without an account key still decodes.
     */
    var account: SeasonGameRankAccountLite? = null
}
