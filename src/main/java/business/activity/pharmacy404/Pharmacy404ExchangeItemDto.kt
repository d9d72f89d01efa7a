/*
 * Holds one exchange entry read with kotlinx.serialization: who posted it, what is offered and
 * what is wanted (kind, id, count and name for each side), plus a message, status, two timestamps
 * and a can-trade flag.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404ExchangeItemDto(
    @SerialName("order_id") val orderId: String = "",
    @SerialName("account_id") val accountId: String = "",
    val nickname: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    @SerialName("offer_kind") val offerKind: String = "",
    @SerialName("offer_id") val offerId: String = "",
    @SerialName("offer_count") val offerCount: Int = 0,
    @SerialName("offer_name") val offerName: String = "",
    @SerialName("want_kind") val wantKind: String = "",
    @SerialName("want_id") val wantId: String = "",
    @SerialName("want_count") val wantCount: Int = 0,
    @SerialName("want_name") val wantName: String = "",
    val message: String = "",
    val status: Int = 0,
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("matched_at") val matchedAt: Long = 0L,
    @SerialName("can_trade") val canTrade: Boolean = false
)
