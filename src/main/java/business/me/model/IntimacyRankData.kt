/*
 * Holds one page of an intimacy ranking decoded with kotlinx.serialization, plus lookup maps keyed
 * by string; transform joins each item to its account by id and wraps the sorted list, page token
 * and more-flag in a ListPage.
 */
package business.me.model

import business.message.model.bean.RelationBind
import business.message.model.bean.RingProduct
import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

/**
 * Every field has a default, so a missing JSON key decodes to that default.
 */
@Serializable
data class IntimacyRankData(
    @SerialName("items") var items: List<IntimacyRank> = listOf(),
    @SerialName("next_page_token") val nextPageToken: String? = null,
    @SerialName("page_more") val pageMore: Boolean = false,
    @SerialName("self_rank_item") val selfRankItem: IntimacyRank? = null,
    @SerialName("accounts_map") val accountsMap: Map<String, AccountDetail> = mapOf(),
    @SerialName("relation_binds_map") val bindMap: Map<String, RelationBind> = mapOf(),
    @SerialName("relation_props_map") var relationPropsMap: Map<String, RingProduct>? = mapOf(),
    @SerialName("can_receive_award_num") val canReceiveAwardNum: Int = 0
) {
    // Attaches each rank's account and returns the ranks ordered by rank.
    fun transform(): ListPage<Any> {
        // map changes the IntimacyRank objects in place, so items also gain accounts; sortedBy is
        // stable, so equal ranks keep server order.
        return ListPage.create(items.map {
            // An id missing from accountsMap sets account to null.
            it.account = accountsMap[it.id]
            it
        }.sortedBy { it.rank }, nextPageToken, pageMore)
    }
}
