/*
 * Holds one milestone decoded from JSON with snake_case keys, and every field has a default, so a
 * missing key decodes without error.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404MilestoneDto(
    @SerialName("draw_count") val drawCount: Int = 0,
    val name: String = "",
    @SerialName("product_code") val productCode: String = "",
    @SerialName("icon_url") val iconUrl: String = "",
    @SerialName("is_stoste_x") val isStosteX: Boolean = false
)
