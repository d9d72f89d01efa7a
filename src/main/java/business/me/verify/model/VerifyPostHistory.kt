/*
 * Deserializes one page of post-verification history: the entries, the paging state, and audit and
 * feed lookup maps keyed by string.
 */
package business.me.verify.model

import business.community.model.Feed
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyPostHistory {
    var items: List<VerifyPostHistoryBean>? = null
    @SerialName(value = "next_page_token") var nextPageToken:String? = null
    /**
     * Defaults to false when the JSON omits this key.
     */
    @SerialName(value = "page_more") var pageMore:Boolean = false
    @SerialName(value = "audit_map") var auditMap: HashMap<String, AuditBean>? = null
    @SerialName(value = "feed_map") var feedMap: HashMap<String, Feed>? = null
}
