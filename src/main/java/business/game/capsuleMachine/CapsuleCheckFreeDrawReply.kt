/*
 * Decodes the is_free_today flag from a free draw check reply, which reads as false when absent.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleCheckFreeDrawReply(
    @SerialName("is_free_today") val isFreeToday: Boolean = false
)
