/*
 * Serializable page of exchange items with JSON token key next_page_token; absent fields default
 * to empty.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404ExchangeListReply(
    val items: List<Pharmacy404ExchangeItemDto> = emptyList(),
    @SerialName("next_page_token")
    val nextPageToken: String = "",
)
