/*
 * Serializable reply body for rank points, mapping self_rank to selfRank, with defaults for
 * missing fields.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SeasonGameRankPointsReply {
    var items: List<SeasonGameRankPointsItem> = emptyList()

    @SerialName("self_rank")
    var selfRank: SeasonGameSelfRankPoints? = null
}
