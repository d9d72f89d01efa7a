/*
 * Holds a capsule product's share info decoded from snake_case JSON keys; every field has a
 * default, so a missing key decodes to an empty string or zero.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleShareInfoReply(
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_icon") val productIcon: String = "",
    val level: Int = 0,
    @SerialName("beat_percent") val beatPercent: String = "",
)
