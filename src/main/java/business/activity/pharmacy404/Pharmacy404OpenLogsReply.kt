/*
 * Holds one page of Pharmacy404OpenLogDto items plus the paging token and more-pages flag.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any field is absent from the input.
 */
@Serializable
data class Pharmacy404OpenLogsReply(
    val items: List<Pharmacy404OpenLogDto> = emptyList(),
    @SerialName("next_page_token") val nextPageToken: String = "",
    @SerialName("page_more") val pageMore: Boolean = false,
)
