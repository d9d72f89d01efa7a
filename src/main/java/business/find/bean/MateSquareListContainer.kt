/*
 * Holds one decoded page of square items, with paging state and an account map keyed by account
 * id.
 */
package business.find.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MateSquareListContainer {
    var items: List<MateSquareItem> ?= null
    @SerialName("next_page_token") var nextPageToken: String?= null
    @SerialName("page_more") var pageMore: Boolean = false
    @SerialName("account_simple_info_map") var accountMap: Map<String, AccountDetail>? = null

    /**
     * Call after decoding; items whose accountId is missing from accountMap, or when the map is
     * null, get null accountInfo.
     */
    fun transform() {
        items?.forEach {
            it.accountInfo = accountMap?.get(it.accountId)
        }
    }
}
