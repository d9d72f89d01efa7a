/*
 * Maps a snake_case gift ranking reply; missing fields default to an empty list, rank -1 and count
 * 0.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleGiftRankReply (
    @SerialName("rank_list")
    val rankList: List<RankItem> = emptyList(),
    @SerialName("my_rank")
    val myRank: Long = -1,
    @SerialName("my_count")
    val myCount: Long = 0
)
