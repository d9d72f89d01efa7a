/*
 * Holds one page of a bond's blessing wall, with each entry decoded as a BondBlessItem.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults, such as an empty item list and pageMore false.
 */
@Serializable
class BondBlessWallReply(
    @SerialName("bond_id") var bondId: String = "",
    @SerialName("bless_value") var blessValue: Long = 0,
    var items: List<BondBlessItem> = emptyList(),
    @SerialName("next_page_token") var nextPageToken: String = "",
    @SerialName("page_more") var pageMore: Boolean = false
)
