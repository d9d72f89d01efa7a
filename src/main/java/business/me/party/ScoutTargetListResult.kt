/*
 * Serializable page of scout candidates, with paging fields and maps of boolean flags keyed by
 * account id.
 */
package business.me.party

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ScoutTargetListResult {

    var accounts: List<AccountWithState>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    /**
     * Membership in this list gives an account state 1 in the scout list.
     */
    var already_scout_account_ids: List<String>? = null

    var full_times_map: HashMap<String, Boolean>? = null

    var anchor_auth_map: HashMap<String, Boolean>? = null

    var guild_auth_map: HashMap<String, Boolean>? = null
}
