/*
 * Models one page of seek logs decoded by kotlinx.serialization; every field defaults, so missing
 * JSON keys yield an empty last page.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404SeekLogsReply(
    val items: List<Pharmacy404SeekLogDto> = emptyList(),
    @SerialName("next_page_token")
    val nextPageToken: String = "",
    @SerialName("page_more")
    val pageMore: Boolean = false,
)
