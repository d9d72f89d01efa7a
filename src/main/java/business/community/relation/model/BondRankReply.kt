/*
 * Carries one decoded page of a bond rank list plus the caller's own standing, with SerialName
 * mapping the reply's snake_case keys onto these fields.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Bond rank list page, with the caller's own rank and entry.
 */
@Serializable
class BondRankReply {
    var period: Int = 0
    var items: List<BondRankItem> = emptyList()
    @SerialName("my_rank") var myRank: Int = 0
    /**
     * Nullable with a null default, so a reply without my_item still decodes.
     */
    @SerialName("my_item") var myItem: BondRankItem? = null
    @SerialName("gap_intimacy") var gapIntimacy: Long = 0
    @SerialName("on_board") var onBoard: Boolean = false
    @SerialName("is_top") var isTop: Boolean = false
    @SerialName("next_page_token") var nextPageToken: String = ""
    @SerialName("page_more") var pageMore: Boolean = false
}
