/*
 * Reports status 0 from the signed-in account toward the given account.
 */
package business.community

import business.account.model.singleton.AccountManager
import business.model.api.sendUserStatus

internal suspend fun sendUserStatusFor(accountId: String) {
    sendUserStatus(AccountManager.accountId, accountId, 0)
}
