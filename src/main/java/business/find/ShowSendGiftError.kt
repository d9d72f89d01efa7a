/*
 * Reports a failed gift send: error code 30001 opens a recharge dialog with the gift price, other
 * result errors toast themselves, and anything else toasts a generic failure.
 */
package business.find

import business.model.bean.ProductModel
import business.vip.showRechargeCoinBottomDialog

import library.request.ResultException

import platform.util.toast

internal fun showSendGiftError(error: Exception, gift: ProductModel) {
    if (error is ResultException) {
        // 30001: 余额不足，弹出充值
        if (error.errorCode == 30001) {
            showRechargeCoinBottomDialog(gift.price)
        } else {
            error.toast()
        }
    } else {
        error.toast("礼物赠送失败！")
    }
}
