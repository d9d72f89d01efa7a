/*
 * Holds one deserialized page of follow items with lookup maps of account details and counts;
 * calling transform() after parsing attaches those details to each item.
 */
package business.contact.model.bean

import business.me.model.AccountCount
import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FollowListPage : JavaSerializable {
    var items: List<FollowItem> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore = false

    @SerialName("accounts_map")
    var accountsMap: Map<String, AccountDetail> = emptyMap()


    @SerialName("account_counts")
    var accountCounts: Map<String, AccountCount> = emptyMap()

    fun transform() {
        for (item in items) {
            // The continue skips the rest of this item when either id is missing from accountsMap,
            // so a missing self account also leaves the target fields unset.
            item.selfAccountInfo = accountsMap[item.selfAccountId] ?: continue
            item.targetAccountInfo = accountsMap[item.targetAccountId] ?: continue
            // This writes onto the AccountDetail stored in accountsMap, so items sharing a target
            // share it; a missing count gives 0.
            item.targetAccountInfo?.feedCount = accountCounts[item.targetAccountId]?.feedCount ?: 0
        }
    }

}
