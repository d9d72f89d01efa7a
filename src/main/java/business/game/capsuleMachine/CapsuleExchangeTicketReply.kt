/*
 * Pairs a ticket count with a coin balance, serialized under snake_case keys.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as zero through the default values.
 */
@Serializable
data class CapsuleExchangeTicketReply(
    @SerialName("ticket_count") val ticketCount : Long = 0,
    @SerialName(value = "coin_balance") val coinBalance : Int = 0,
)
