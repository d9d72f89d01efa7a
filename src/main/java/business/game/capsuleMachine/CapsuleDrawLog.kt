/*
 * Serializable record of one capsule machine draw: the product drawn, pity flag, source, running
 * draw count and time.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that lacks any key; snake_case keys map
 * via SerialName, and time keeps its own name.
 */
@Serializable
data class CapsuleDrawLog(
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_level") val productLevel: Int = 0,
    @SerialName("is_pity_trigger") val isPityTrigger: Boolean = false,
    @SerialName("source_type") val sourceType: Int = 0,
    @SerialName("total_draws") val totalDraws: Long = 0,
    val time: CapsuleTimeInfo = CapsuleTimeInfo()
)
