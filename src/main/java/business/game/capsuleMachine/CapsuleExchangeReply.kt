/*
 * Holds the score left after an exchange; an absent key decodes to zero.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleExchangeReply(
    @SerialName("score_remaining") val scoreRemaining: Long = 0,
)
