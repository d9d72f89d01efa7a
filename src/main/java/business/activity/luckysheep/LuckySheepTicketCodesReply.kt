package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The account's lucky-sheep ticket codes (v1/activity_lucky_sheep/ticket_codes); a missing key
 * decodes as an empty list.
 */
@Serializable
data class LuckySheepTicketCodesReply(
    @SerialName("ticket_codes")
    val ticketCodes: List<String> = emptyList(),
)
