/*
 * Serializable page of interaction items carrying a paging token, a more-pages flag and id-keyed
 * friend and account maps.
 */
package business.me.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LikeMeData {
    var items: ArrayList<Item>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null
    /**
     * Defaults to false when the field is absent, so a missing flag reads as no more pages.
     */
    @SerialName("page_more")
    var pageMore = false
    @SerialName("friends_map")
    var friendMap: Map<String, Boolean>? = null
    var account_simples_map: Map<String, AccountDetail>? = null
}
