/*
 * Holds one award entry as data only, mapping its snake_case JSON keys to Kotlin properties
 * through kotlinx.serialization.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts objects that omit any of these keys and fills
 * the gaps with an empty string, zero or false.
 */
@Serializable
data class Pharmacy404AwardDto(
    @SerialName("product_code") val productCode: String = "",
    @SerialName("product_name") val productName: String = "",
    @SerialName("count") val count: Int = 0,
    @SerialName("gift_value") val giftValue: Int = 0,
    @SerialName("expire_days") val expireDays: Int = 0,
    @SerialName("is_coin") val isCoin: Boolean = false,
    @SerialName("coin_amount") val coinAmount: Int = 0,
    @SerialName("icon_url") val iconUrl: String = "",
    @SerialName("granted") val granted: Boolean = false,
)
