/*
 * Serializable creation and update timestamps; a missing created_at or updated_at decodes as 0.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleTimeInfo(
    @SerialName("created_at")
    val createdAt: Long = 0,
    @SerialName("updated_at")
    val updatedAt: Long = 0,
)
