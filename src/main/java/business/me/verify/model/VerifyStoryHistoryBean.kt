/*
 * Models one serializable history entry: ids, a time, an integer result, and optional story and
 * audit objects.
 */
package business.me.verify.model

import business.meet.model.WorkStory
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class VerifyStoryHistoryBean {
    var id: String = ""
    var time: Time? = null
    var audit_id: String = ""
    var result: Int = 0
    var story: WorkStory? = null
    var audit: AuditBean? = null
}
