/*
 * Decodes one leaderboard page and converts it to a ListPage: transform attaches each row's
 * account and today score by id, then caps the combined list at thirty rows, dropping the next
 * token once reached.
 */
package business.game.dollMachine.rank

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class DollMachineRankData {
    val items: List<DollMachineRankBean> = emptyList()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("accounts_map")
    var accountMap: Map<String, AccountDetail> = emptyMap()
    @SerialName("score_map")
    val scoreMap: Map<String, Int> = emptyMap()
    @SerialName("self_rank_item")
    val selfRankItem: DollMachineRankBean? = null

    fun transform(existingCount: Int = 0): ListPage<Any> {
        val accountMap = accountMap
        val itemList = items.mapNotNull { s ->
            val account = accountMap[s.accountId]
            if (account != null) {
                s.account = account
            }
            // A missing id gives -1, so rows absent from scoreMap keep their previous todayScore.
            val intF = scoreMap[s.accountId] ?: -1
            if (intF >= 0) {
                s.todayScore = intF
            }
            s
        }
        // 因为排行榜只返回前30，我判定请求加载更多会超过的时候，把返回的tn设置为null，
        // 防止无限加载
        val maxAllowed = MAX_ITEMS - existingCount
        // Example: with 25 rows already shown and 10 returned, only 5 are kept; a negative
        // allowance becomes zero.
        val remainingItems = itemList.take(maxAllowed.coerceAtLeast(0))
        val totalAfterAppend = existingCount + remainingItems.size
        val shouldStopLoading = totalAfterAppend >= MAX_ITEMS
        return ListPage.create(
            items = remainingItems,
            nextPageToken = if (shouldStopLoading) null else nextPageToken,
            pageMore = pageMore && !shouldStopLoading,
        )
    }

    companion object {
        private const val MAX_ITEMS = 30
    }
}
