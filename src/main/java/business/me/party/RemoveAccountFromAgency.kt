/*
 * Asks removeFromAgency to drop the account from the agency held in agencyInfo, passing an empty
 * id for a null agency or account, and pops the current screen only on success.
 */
package business.me.party

import androidx.compose.runtime.MutableState
import business.me.model.bean.AgencyInfoBean
import business.model.api.removeFromAgency
import business.model.bean.Account
import platform.pop

suspend fun removeAccountFromAgency(
    account: Account?,
    agencyInfo: MutableState<AgencyInfoBean?>
) {
    val agency = agencyInfo.value
    val agencyId = agency?.id ?: ""
    val accountId = account?.id ?: ""
    val isRemoved = removeFromAgency(agencyId, accountId)
    if (isRemoved) {
        pop()
    }
}
