/*
 * Score ranking reply mapped to snake_case JSON keys; absent fields take defaults, so a missing
 * my_rank reads as -1.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleScoreRankReply(
    @SerialName("rank_list") val rankList: List<RankItem> = emptyList(),
    @SerialName("my_rank") val myRank: Long = -1,
    @SerialName("my_score") val myScore: Long = 0,
    @SerialName("gap_score") val gapScore: Long = 0,
)
