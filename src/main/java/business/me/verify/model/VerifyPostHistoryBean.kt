/*
 * Deserializes one history entry with its time, audit id, integer result, and optional embedded
 * feed and audit records.
 */
package business.me.verify.model

import business.community.model.Feed
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class VerifyPostHistoryBean {
    var id: String = ""
    var time: Time? = null
    var audit_id: String = ""
    var result:Int = 0
    var feed: Feed? = null
    var audit: AuditBean? = null
}
