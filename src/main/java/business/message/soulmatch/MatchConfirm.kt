/*
 * Serializable match result carrying an account that is read-only from outside and the
 * next_page_token value used for paging.
 */
package business.message.soulmatch

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MatchConfirm {
    var account: AccountDetail? = null
        private set

    @SerialName("next_page_token")
    var nextPageToken: String? = null
}
