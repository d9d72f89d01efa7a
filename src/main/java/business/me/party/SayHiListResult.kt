/*
 * Serializable page of accounts with a next-page token, a more-pages flag, two string-keyed
 * boolean maps and the ids already greeted.
 */
package business.me.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SayHiListResult {
    var accounts: List<AccountWithState>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    /**
     * Stays false when the field is absent from the input.
     */
    @SerialName("page_more")
    var pageMore = false

    @SerialName("is_recharge_map")
    var rechargeMap: HashMap<String, Boolean>? = null

    @SerialName("used_diamond_map")
    var diamondMap: HashMap<String, Boolean>? = null

    var already_say_hi_account_ids: List<String>? = null
}
