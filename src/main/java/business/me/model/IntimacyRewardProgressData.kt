/*
 * Deserializes a page of reward progress items with paging fields and an account map; transform
 * attaches each item's first finisher account, sorts by status and wraps the page.
 */
package business.me.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
data class IntimacyRewardProgressData(
    var items: List<IntimacyRewardProgress> = emptyList(),
    @SerialName("next_page_token") var nextPageToken: String? = null,
    @SerialName("page_more") var pageMore: Boolean = false,
    @SerialName("accounts_map") var accountsMap: Map<String, AccountDetail> = emptyMap()
) {
    fun transform(): ListPage<Any> {
        val list = mutableListOf<IntimacyRewardProgress>()
        items.forEach {
            // A null or unknown firstFinisherId sets account to null.
            it.account = accountsMap[it.firstFinisherId]
            list.add(it)
        }

        // The sort is stable, so items with equal status keep their received order.
        val sorted = list.sortedByDescending { it.status }
        return ListPage.create(sorted, nextPageToken, pageMore)
    }


}
