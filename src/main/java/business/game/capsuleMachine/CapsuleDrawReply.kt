/*
 * Carries a capsule draw result as JSON, with SerialName mapping snake_case keys to properties.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode to empty or zero.
 */
@Serializable
data class CapsuleDrawReply(
    val draws: List<CapsuleDrawItem> = emptyList(),
    @SerialName("total_draws") val totalDraws: Long = 0,
    @SerialName("ticket_count") val ticketCount: Long = 0,
    val score: Long = 0,
    @SerialName("is_free") val isFree: Boolean = false,
    @SerialName("coin_balance") val coinBalance: Int = 0,
)
