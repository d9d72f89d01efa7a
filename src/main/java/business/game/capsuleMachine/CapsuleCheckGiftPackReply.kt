/*
 * Decodes the has_available_gift_pack flag from a gift pack check reply, which falls back to false
 * when the field is missing.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleCheckGiftPackReply(
    @SerialName("has_available_gift_pack") val hasAvailableGiftPack: Boolean = false
)
