/*
 * Refreshes coin balances and then fetches one page of recharge products. On success it replaces
 * the shared list and preselects a default product; on failure it toasts the server message.
 */
package business.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.UserApi
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import platform.util.toast

internal suspend fun loadRechargeProducts(
    isDiamond: Boolean,
    products: SnapshotStateList<ProductModel>,
    scope: CoroutineScope,
    checkedProduct: MutableState<ProductModel?>,
    totalCoins: MutableState<Int>,
    rechargedCoins: MutableState<Int>,
    freeCoins: MutableState<Int>
) {
    refreshCoins(scope, isDiamond, totalCoins, rechargedCoins, freeCoins)
    // isDiamond selects product type 9, otherwise type 1; the remaining arguments request a single
    // page of up to 20.
    val rechargeType = if (isDiamond) 9 else 1
    val response = UserApi.getProducts(rechargeType, 0, "", 20)

    when {
        response?.code == 0 -> {
            // A null items list leaves the previous products in place, and the default is then
            // picked from those.
            response.data?.items?.let {
                products.clear()
                products.addAll(it)
            }
            val defaultIndex = products.indexOfFirst { it.originalPrice == 600 }
            // indexOfFirst returns -1 when no product has originalPrice 600, which sends the
            // choice to index 0.
            val safeIndex =
                if (defaultIndex in 0..<products.size) defaultIndex else 0
            // Mark the product priced 600 as checked, falling back to the first one
            products.getOrNull(safeIndex)?.checked = true
            // On an empty list getOrNull returns null, so checkedProduct becomes null instead of
            // throwing.
            checkedProduct.value = products.getOrNull(safeIndex)
        }

        else -> response?.message?.let { toast(it) }
    }
}
