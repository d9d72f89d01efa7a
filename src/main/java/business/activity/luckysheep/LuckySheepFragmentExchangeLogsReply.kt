/*
 * Holds one decoded page of exchange log items, with the paging token and more-pages flag read
 * from snake_case keys.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as an empty list, empty token and false.
 */
@Serializable
data class LuckySheepFragmentExchangeLogsReply(
    val items: List<LuckySheepFragmentExchangeLogItem> = emptyList(),
    @SerialName("next_page_token") val nextPageToken: String = "",
    @SerialName("page_more") val pageMore: Boolean = false,
)
