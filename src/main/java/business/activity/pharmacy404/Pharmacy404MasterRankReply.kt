package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 排行回复：items、my_rank、my_count、next_page_token。 */
@Serializable
data class Pharmacy404MasterRankReply(
    val items: List<Pharmacy404MasterRankItemDto> = emptyList(),
    @SerialName("my_rank") val myRank: Int = 0,
    @SerialName("my_count") val myCount: Long = 0L,
    @SerialName("next_page_token") val nextPageToken: String = "",
)
