/*
 * Buys a ring from the mall, then hands a successful purchase to trackPurchase on the main
 * dispatcher.
 */
package business.marriage

import business.message.model.bean.RingProduct
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProposeRingPage.buyProduct(
    product: RingProduct,
    dismiss: () -> Unit,
    model: RingModel,
) {
    val ok = UserApi.buyFromMall(product.id)
    // A failed purchase ends silently, with no dismiss and no coin reload.
    if (ok) {
        withContext(Dispatchers.Main) {
            trackPurchase(product, dismiss, model)
        }
    }
}
