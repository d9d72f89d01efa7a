/*
 * Holds one snapshot of a lucky-sheep activity state, decoded by kotlinx.serialization from
 * snake_case JSON keys mapped through SerialName. Every property has a default, so an absent key
 * decodes to an empty string, zero, false, an empty list or null instead of failing.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four millisecond fields share one unit with nowMs, so a countdownTargetMs of 65000 against a
 * nowMs of 5000 leaves 60000 ms. The three reward and winner fields stay null when the key is
 * missing.
 */
@Serializable
data class LuckySheepStateReply(
    val phase: String = "",
    @SerialName("lottery_round_no") val lotteryRoundNo: Int = 0,
    @SerialName("puzzle_round_no") val puzzleRoundNo: Int = 0,
    @SerialName("coin_balance") val coinBalance: Int = 0,
    @SerialName("ticket_count") val ticketCount: Int = 0,
    @SerialName("fragment_balance") val fragmentBalance: Int = 0,
    @SerialName("is_reserved") val isReserved: Boolean = false,
    @SerialName("puzzle_lit_states") val puzzleLitStates: List<Boolean> = emptyList(),
    @SerialName("puzzle_light_balance") val puzzleLightBalance: Int = 0,
    @SerialName("ticket_milestones") val ticketMilestones: List<Int> = emptyList(),
    @SerialName("now_ms") val nowMs: Long = 0L,
    @SerialName("countdown_target_ms") val countdownTargetMs: Long = 0L,
    @SerialName("puzzle_period_start_ms") val puzzlePeriodStartMs: Long = 0L,
    @SerialName("puzzle_period_end_ms") val puzzlePeriodEndMs: Long = 0L,
    @SerialName("current_reward") val currentReward: LuckySheepRewardBrief? = null,
    @SerialName("preview_reward") val previewReward: LuckySheepRewardBrief? = null,
    @SerialName("last_round_winner") val lastRoundWinner: LuckySheepLastRoundWinner? = null,
)
