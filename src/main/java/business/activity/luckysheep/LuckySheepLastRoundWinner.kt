/*
 * Holds the last lottery round's winner, mapping snake_case serialized keys onto properties and
 * nesting an optional reward summary.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding treats each key as optional; reward uses its own name
 * as key and stays null when absent.
 */
@Serializable
data class LuckySheepLastRoundWinner(
    @SerialName("lottery_round_no") val lotteryRoundNo: Int = 0,
    @SerialName("winning_ticket_code") val winningTicketCode: String = "",
    @SerialName("winner_account_id") val winnerAccountId: String = "",
    @SerialName("winner_nickname") val winnerNickname: String = "",
    @SerialName("winner_avatar_url") val winnerAvatarUrl: String = "",
    val reward: LuckySheepRewardBrief? = null
)
