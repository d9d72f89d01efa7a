/*
 * Hands the view model, gift and possibly null send result to handleGiftSuccess.
 */
package business.meet

import business.community.model.SendGiftResult
import business.model.bean.ProductModel
import library.request.Result

fun PKPageViewModel.afterGiftSent(
    gift: ProductModel,
    sendGift: Result<SendGiftResult>?,
) {
    handleGiftSuccess(this, gift, sendGift)
}
