/*
 * Reports a failed gift send by price and clears sendGiftSuccess.
 */
package business.meet

import business.model.bean.ProductModel

fun PKPageViewModel.afterGiftFailed(
    e: Exception,
    gift: ProductModel,
) {
    handleGiftError(e, gift.price)
    sendGiftSuccess = false
}
