/*
 * Reply to a ticket purchase, read from snake_case JSON keys. Every field has a default, so a
 * missing key decodes as zero, an empty list or an empty string.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepBuyTicketsReply(
    @SerialName("coin_balance")
    val coinBalance: Int = 0,
    @SerialName("ticket_count")
    val ticketCount: Int = 0,
    @SerialName("ticket_codes")
    val ticketCodes: List<String> = emptyList(),
    @SerialName("puzzle_light_balance")
    val puzzleLightBalance: Int = 0,
    @SerialName("granted_light_count")
    val grantedLightCount: Int = 0,
    @SerialName("order_id")
    val orderId: String = "",
)
