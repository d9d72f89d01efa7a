/*
 * Serializable page of history items with a continuation token and more-pages flag, alongside
 * string-keyed maps of audit records and account details.
 */
package business.me.verify.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyProfileHistory {
    var items: List<VerifyProfileHistoryBean>? = null
    @SerialName("next_page_token") var nextPageToken: String? = null
    @SerialName("page_more") var pageMore: Boolean = false
    /**
     * Stays null, not empty, when the payload omits it.
     */
    @SerialName("audit_map") var auditMap: HashMap<String, AuditBean>? = null
    @SerialName("account_map") var accountMap: HashMap<String, AccountDetail>? = null
}
