/*
 * Holds one decoded page of thumbs-up items plus an account map keyed by id; transform joins each
 * item to its accounts and wraps them, with the paging fields, in a ListPage.
 */
package business.community.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class ThumbupData {
    val items: List<ThumbupBean> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("accounts_map")
    var accountMap: Map<String, AccountDetail> = emptyMap()

    @SerialName("self_rank_item")
    var rankInfo: ThumbupRankInfo? = null

    // Attaches the liker and target accounts from the account map to each item.
    fun transform(): ListPage<Any> {
        val list = ArrayList<Any>()
        items.forEach {
            // Ids missing from the map leave that field unchanged, but the item is still added.
            accountMap[it.accountId]?.let { user ->
                it.account = user
            }
            accountMap[it.targetId]?.let { user ->
                it.targetAccount = user
            }
            list.add(it)
        }
        // The token and more-flag pass through unchanged for fetching the next page.
        return ListPage.create(list, nextPageToken, pageMore)
    }
}
