/*
 * Sends a product tab update for one account, switching to the main dispatcher first.
 */
package business.common

import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleDefaultProductTab(
    client: IMClient,
    productCode: String,
    accountId: String,
    tab: String
) {
    // withContext suspends the caller until sendProductTabUpdate finishes on Main, so callers may
    // run on any dispatcher.
    withContext(Dispatchers.Main) {
        sendProductTabUpdate(
            productCode = productCode,
            accountId = accountId,
            tab = tab
        )
    }
}
