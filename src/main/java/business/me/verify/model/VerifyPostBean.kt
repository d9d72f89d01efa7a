/*
 * Serializable page of audit items with a paging token and a more-pages flag, plus a feed object.
 */
package business.me.verify.model

import business.community.model.Feed
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyPostBean {
    var items: List<AuditBean>? = null

    /**
     * Stays null when the response has no next_page_token key.
     */
    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("Feed")
    var feed: Feed = Feed()
}
