/*
 * JSON keys that are missing decode to these defaults, so an empty object gives no items, rank 0,
 * count 0 and an empty token.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404GiftRankReply(
    val items: List<Pharmacy404GiftRankItemDto> = emptyList(),
    @SerialName("my_rank") val myRank: Int = 0,
    @SerialName("my_count") val myCount: Long = 0,
    @SerialName("next_page_token") val nextPageToken: String = "",
)
