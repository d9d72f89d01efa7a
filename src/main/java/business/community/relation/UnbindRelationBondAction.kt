/*
 * Checks the coin balance, then unbinds a relationship bond, with a shared submitting flag raised
 * around the call. A fetched balance refreshes AccountManager.coins; if the fetch returns none,
 * the cached value is used. Below unbindPrice, the shortage tip is shown and nothing is submitted.
 * UI state changes run on the main dispatcher, while the API calls stay on the caller's
 * dispatcher.
 */
package business.community.relation

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.api.unbindRelationBond
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unbindRelationBondAction(unbindPrice: Int, bondId: String, submitting: MutableState<Boolean>, onUnbindSuccess: () -> Unit) {
    val coinRes = UserApi.getAccountCoin()
    val totalCoin = coinRes?.data?.totalCoin
    if (totalCoin != null) {
        AccountManager.coins = totalCoin
    }
    val coins = totalCoin ?: AccountManager.coins
    if (coins < unbindPrice) {
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            insufficientCoinsTip()
        }
        return
    }
    withContext(Dispatchers.Main) {
        setSubmittingTrue(submitting)
    }
    val ok = unbindRelationBond(bondId)
    withContext(Dispatchers.Main) {
        setSubmittingFalseAndNotify(ok = ok, onUnbindSuccess = onUnbindSuccess, submitting = submitting)
    }
}
