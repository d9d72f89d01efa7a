/*
 * Serializable record pairing account_id with partner_account_id, with optional permissions,
 * partner account and usage data.
 */
package business.find.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MateBean {
    var id: String = ""
    var account_id: String = ""
    var partner_account_id: String = ""
    var permissions: MatePermission? = null
    var partnerAccount: Account? = null
    var usageData: UsageData? = null

    /**
     * Filled from the JSON key recruit_type, and stays 0 when that key is missing.
     */
    @SerialName("recruit_type")
    var recruitType: Int = 0
}
