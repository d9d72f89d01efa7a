/*
 * Holds one decoded page of invite records and the data for requesting the next page.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent JSON keys decode as empty or false.
 */
@Serializable
class BondInviteRecordReply(
    var items: List<BondInviteRecordItem> = emptyList(),
    @SerialName("next_page_token")
    var nextPageToken: String = "",
    @SerialName("page_more")
    var pageMore: Boolean = false,
)
