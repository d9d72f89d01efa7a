/*
 * Turns a deserialized page of visits into a ListPage of VisitorInfo objects, copying each visit's
 * friend, count, like and follow values onto the account entry found by its account id.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class VisitorsListPage {

    var items: List<InnerItem> = emptyList()

    @SerialName("next_page_token") var nextPageToken: String? = null

    @SerialName("page_more") var pageMore: Boolean = false

    @SerialName("account_map") var accountMap: Map<String, VisitorInfo> = emptyMap()

    /** Joins each visit item with its account info; items without account info are skipped. */
    fun transform(): ListPage<Any> {
        val list = ArrayList<Any>()
        for (item in items) {
            // An item whose id has no entry in accountMap, including a null id, is dropped from
            // the page.
            val info = accountMap[item.accountId] ?: continue
            // This edits the VisitorInfo held in accountMap, so two items with the same account id
            // add one object twice, carrying the later item's values.
            info.isFriend = item.isFriend
            info.visitCount = item.count
            // A null or false isLiked gives followStatus 0.
            info.followStatus = if (item.isLiked == true) 1 else 0
            info.isFollow = item.is_follow
            list.add(info)
        }
        // The paging token and more-flag pass through unchanged.
        return ListPage.create(list, nextPageToken, pageMore)
    }

    @Serializable
    class InnerItem {
        @SerialName("account_id") var accountId: String? = null

        var count: Int? = 0

        @SerialName("is_friend") var isFriend: Boolean? = false

        @SerialName("is_liked") var isLiked: Boolean? = false

        var is_follow: Boolean = false
    }
}
