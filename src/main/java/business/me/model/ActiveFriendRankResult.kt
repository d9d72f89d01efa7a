/*
 * Groups a page of ranking entries with paging fields and a separate my_rank and my_item pair,
 * decoded by kotlinx.serialization.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ActiveFriendRankResult {
    /**
     * Stays null, not empty, when the items key is absent.
     */
    var items: MutableList<ActiveFriendRankDto>? = null
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("my_rank")
    var myRank: Int = 0
    @SerialName("my_item")
    var myItem: ActiveFriendRankDto? = null
}
