/*
 * Holds one recent capsule-draw record, decoded by kotlinx.serialization from snake_case keys into
 * camelCase properties.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes: strings become empty,
 * numbers zero, isPityTrigger false and time a default CapsuleTimeInfo.
 */
@Serializable
data class CapsuleRecentDrawLog(
    val id: String = "",
    @SerialName("account_id") val accountId: String = "",
    @SerialName("machine_code") val machineCode: String = "",
    @SerialName("source_type") val sourceType: Int = 0,
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("product_level") val productLevel: Int = 0,
    @SerialName("product_amount") val productAmount: Int = 0,
    @SerialName("total_draws") val totalDraws: Long = 0L,
    @SerialName("is_pity_trigger") val isPityTrigger: Boolean = false,
    val time: CapsuleTimeInfo = CapsuleTimeInfo()
)
