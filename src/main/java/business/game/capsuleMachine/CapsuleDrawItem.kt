package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One prize of a draw (CapsuleDrawReply.draws). Keys are snake_case like CapsuleDrawLog's; every
 * field has a default, so a prize missing a key still decodes.
 */
@Serializable
data class CapsuleDrawItem(
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_level") val level: Int = 0,
    @SerialName("product_type") val productType: Int = 0,
    @SerialName("product_icon") val icon: String = "",
)
