/*
 * A generic deserialized page of items with a paging token, a more-pages flag and an AccountDetail
 * map; it is open so subclasses can reuse these fields.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class BaseBean<T> {
    @SerialName("items")
    var items: ArrayList<T>? = null

    @SerialName("next_page_token")
    var next_page_token: String? = null

    @SerialName("page_more")
    var page_more = false

    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null
}
