/*
 * Holds an accounts payload decoded from JSON: a list of account details plus cancellation records
 * keyed by string, each empty when absent.
 */
package business.account.model.bean

import business.model.bean.AccountCancellation
import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyAccounts {
    var items: List<AccountDetail> = emptyList()

    @SerialName("member_cancels_map")
    var memberCancelsMap: Map<String, AccountCancellation> = emptyMap()
}
