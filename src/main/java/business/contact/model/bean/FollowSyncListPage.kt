/*
 * Holds one page of synced follow items decoded from JSON, with a token and more-pages flag for
 * fetching the next page, and account details keyed by string.
 */
package business.contact.model.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FollowSyncListPage : JavaSerializable {
    //数据
    var items: List<FollowItem> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null //用于下一页请求

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("last_modify_time")
    var lastModifyTime: Long = 0 //最后一次同步的时间

    @SerialName("account_simple_map")
    var accountSimpleMap: Map<String, AccountDetail> = emptyMap()
}
