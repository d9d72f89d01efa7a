/*
 * Decodes one page of diary items, plus the token and flag used to request further pages.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondDiaryListReply {
    var items: List<BondDiaryItem> = emptyList()
    @SerialName("next_page_token") var nextPageToken: String = ""
    @SerialName("page_more") var pageMore: Boolean = false
}
