/*
 * Refreshes the recharge screen in two steps: it fetches the account coin and writes it through
 * updateAccountCoin on the main thread, then hands vitProducts, currentVit and checkedProduct to
 * loadVitProducts on the IO dispatcher.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.UserApi
import business.model.bean.InspirationVitProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RechargeAIVitLoader(
    private val accountCoin: MutableState<Int>,
    private val vitProducts: SnapshotStateList<InspirationVitProduct>,
    private val currentVit: MutableState<Int>,
    private val checkedProduct: MutableState<InspirationVitProduct?>,
) {
    suspend fun run() {
        // A null response or null data skips the coin update, but the product load still runs
        // afterwards.
        UserApi.getAccountCoin()?.data?.let { bean ->
            withContext(Dispatchers.Main) {
                updateAccountCoin(bean, accountCoin)
            }
        }
        withContext(Dispatchers.IO) {
            loadVitProducts(vitProducts, currentVit, checkedProduct)
        }
    }
}
