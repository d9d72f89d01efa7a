/*
 * Serializable record tying an audit id and an account id to a time and an integer result. Each
 * field has a default, so any key may be absent when decoding.
 */
package business.me.verify.model

import business.model.bean.AccountDetail
import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class VerifyProfileHistoryBean {

    var id: String = ""
    var time: Time? = null
    var audit_id: String = ""
    var account_id: String = ""
    var result: Int = 0
    var audit: AuditBean? = null
    var account: AccountDetail? = null

}
