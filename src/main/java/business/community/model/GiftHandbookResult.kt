/*
 * Deserialized handbook response; transform copies the handbooks in order into a new list,
 * attaching each item's sender account from accountMap by sender id and counting received items
 * into haveItemCount.
 */
package business.community.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GiftHandbookResult {
    var handbooks: List<GiftHandbookItem>? = null   // 礼物信息
    @SerialName("total_received_count")
    var totalReceivedCount: Int = 0                 // 已收礼物数量
    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null

    /**
     * Derived only by transform, so read it after calling that.
     */
    var haveItemCount: Int = 0   // 包含收到的礼物的总数量

    fun transform(): ArrayList<GiftHandbookItem> {
        val tempAccountMap = accountMap
        val showList = ArrayList<GiftHandbookItem>()
        var count = 0
        // Null handbooks give an empty list and a count of 0.
        handbooks?.forEach {
            it.senderAccount = tempAccountMap?.get(it.senderAccountId)
            // For example, three items with two received set haveItemCount to 2.
            if (it.received) {
                ++count
            }
            showList.add(it)
        }
        haveItemCount = count
        return showList
    }
}
