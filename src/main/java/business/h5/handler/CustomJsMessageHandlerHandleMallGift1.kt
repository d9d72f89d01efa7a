/*
 * Opens the mall gift sheet for a product on the main dispatcher and reports back to the H5
 * caller.
 */
package business.h5.handler

import business.community.model.MarketProduct
import business.mall.showMallGiftToSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleMallGift1(
    product: MarketProduct,
    giftFrom: String,
    fromBag: Boolean,
    purchaseChannel: String,
    callback: (String) -> Unit
) {
    withContext(Dispatchers.Main) {
        showMallGiftToSheet(
            product = product,
            giftFrom = giftFrom,
            fromBag = fromBag,
            purchaseChannel = purchaseChannel
        ) {
            // Each time the sheet runs this lambda, the callback receives the plain string gift
            // rather than JSON.
            val action = "gift"
            callback(action)
        }
    }
}
