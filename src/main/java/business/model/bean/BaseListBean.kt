/*
 * Holds one deserialized page of a paged list: its items, the next-page cursor, a more-pages flag
 * and account details keyed by string.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class BaseListBean<T> {
    
    var items: List<T>? = null
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("accounts_map")
    var accountMap: HashMap<String, AccountDetail>? = null
}
