/*
 * Serializable record for one audit entry whose mutable properties all have defaults, so
 * kotlinx.serialization can decode JSON with any field missing; time and voice stay null when
 * absent.
 */
package business.me.verify.model

import business.find.bean.VoiceItem
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class AuditBean {
    var id: String = ""
    var time: Time? = null
    var feed_id: String = ""
    var biz_id: String = ""
    var account_id: String = ""
    var name: String = ""
    var author: String = ""
    var current: Int = 0
    var duration: Int = 0
    var risk_type: Int = 0
    var status: Int = 0
    var reason: String = ""
    var distribute_count: Int = 0
    var pass_count: Int = 0
    var un_pass_count: Int = 0
    var recommend_count: Int = 0
    var count: Int = 0
    var voice: VoiceItem? = null
}
