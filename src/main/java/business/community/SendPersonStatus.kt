/*
 * Sends a user status of 0 from the AccountManager account to targetId.
 */
package business.community

import business.account.model.singleton.AccountManager
import business.model.api.sendUserStatus

suspend fun sendPersonStatus(targetId: String) {
    val accountId = AccountManager.accountId
    sendUserStatus(accountId, targetId, 0)
}
