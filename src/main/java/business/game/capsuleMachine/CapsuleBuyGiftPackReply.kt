/*
 * Carries the coin_balance value from a gift pack purchase reply, which reads as 0 when absent.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleBuyGiftPackReply(
    @SerialName("coin_balance") val coinBalance: Int = 0
)
