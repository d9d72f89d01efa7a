/*
 * Holds one page of a thumbs-up ranking response decoded with kotlinx.serialization, with account
 * details and total counts in maps keyed by string ids. transform() walks the items in order,
 * filling each ThumbupRankBean in place from those maps, then wraps the beans with the page token
 * and more-flag into a ListPage.
 */
package business.community.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class ThumbupRankData {
    val items: List<ThumbupRankBean> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("accounts_map")
    var accountMap: Map<String, AccountDetail> = emptyMap()

    @SerialName("self_rank_item")
    val selfRankItem: ThumbupRankBean? = null

    @SerialName("total_count_map")
    val totalCountMap: Map<String, Int> = emptyMap()

    fun transform(): ListPage<Any> {
        val data = this
        val accountMap = data.accountMap
        val totalCountMap = data.totalCountMap
        val retList = ArrayList<Any>()
        for (rankBean in data.items) {

            // Looks up by accountId first and falls back to the bean's id; if neither key matches,
            // any existing account is left as is.
            val detail = accountMap[rankBean.accountId] ?: accountMap[rankBean.id]
            if (detail != null) {
                rankBean.account = detail
            }
            // Backfills a null or empty accountId from the attached account's id.
            if (rankBean.accountId.isNullOrEmpty() && rankBean.account != null) {
                rankBean.accountId = rankBean.account?.id.toString()
            }
            // Totals are keyed by the bean's id, not accountId; a missing key keeps the bean's
            // current totalCount.
            totalCountMap[rankBean.id]?.let { totalCount ->
                rankBean.totalCount = totalCount
            }
            retList.add(rankBean)

        }

        return ListPage.create(retList, data.nextPageToken, data.pageMore)
    }

}
