/*
 * Models one decoded page of verification history: its entries, next-page token and flag, and
 * string-keyed maps of audits and stories.
 */
package business.me.verify.model

import business.meet.model.WorkStory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyStoryHistory {
    var items: List<VerifyStoryHistoryBean>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("audit_map")
    var auditMap: HashMap<String, AuditBean>? = null

    /**
     * Read from the JSON key work_map, not storyMap.
     */
    @SerialName("work_map")
    var storyMap: HashMap<String, WorkStory>? = null
}
