/*
 * Carries the fields of one fragment exchange result, decoded with kotlinx.serialization;
 * snake_case keys map through SerialName, and each field falls back to zero or an empty string
 * when absent.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepFragmentExchangeReply(
    @SerialName("fragment_balance")
    val fragmentBalance: Int = 0,
    val code: String = "",
    @SerialName("expire_days")
    val expireDays: Int = 0,
    val amount: Int = 0,
    val name: String = "",
    val cost: Int = 0,
    @SerialName("exchange_order_id")
    val exchangeOrderId: String = "",
    @SerialName("prize_type_name")
    val prizeTypeName: String = "",
)
