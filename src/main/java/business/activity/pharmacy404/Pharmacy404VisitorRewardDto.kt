/*
 * Describes one visitor reward decoded by kotlinx.serialization from snake_case JSON keys.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode; count defaults to 1.
 */
@Serializable
data class Pharmacy404VisitorRewardDto(
    @SerialName("product_code")
    val productCode: String = "",
    @SerialName("product_name")
    val productName: String = "",
    @SerialName("gift_value")
    val giftValue: Int = 0,
    val count: Int = 1,
    @SerialName("icon_url")
    val iconUrl: String = ""
)
