/*
 * Serializable page of audit items with a next-page token, a more-pages flag and a work story.
 * SerialName maps the snake_case JSON keys to these camelCase properties.
 */
package business.me.verify.model

import business.meet.model.WorkStory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyStoryBean {
    var items: List<AuditBean>? = null
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("work_story")
    var story: WorkStory = WorkStory()
}
