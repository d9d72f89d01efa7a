/*
 * Serializable page of audit items with a continuation token, plus a profile model.
 */
package business.me.verify.model

import business.me.model.ProfileModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VerifyProfileBean {
    var items: List<AuditBean>? = null
    @SerialName("next_page_token") var nextPageToken: String? = null
    /**
     * Defaults to false when the payload omits this key.
     */
    @SerialName("page_more") var pageMore: Boolean = false

    var profile: ProfileModel? = null
}
