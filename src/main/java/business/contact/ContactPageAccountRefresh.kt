/*
 * Waits 150 milliseconds, then copies AccountManager's current account into the page model.
 */
package business.contact

import business.account.model.singleton.AccountManager
import kotlinx.coroutines.delay

suspend fun ContactPageModel.contactPageAccountRefresh() {
    delay(150L)
    account = AccountManager.account
}
