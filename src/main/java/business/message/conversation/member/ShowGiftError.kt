/*
 * Error code 30001 opens the coin recharge dialog, other ResultException errors use the error's
 * default toast, and any other exception toasts a fixed failure text.
 */
package business.message.conversation.member

import business.vip.showRechargeCoinBottomDialog
import library.request.ResultException
import platform.util.toast

internal fun showGiftError(err: Exception) {
    if (err is ResultException) {
        when(err.errorCode){
            30001 -> showRechargeCoinBottomDialog()
            else -> {
                err.toast()
            }
        }

    } else {
        err.toast("送礼失败")
    }
}
