package business.find

import business.vip.showRechargeCoinBottomDialog
import library.extension.getErrorMessage
import library.request.ResultException
import platform.util.toast

internal fun answerFailure(e: Exception, answerCoin: Int) {
    // Error code 30001 opens the coin recharge dialog instead of a toast
    if (e is ResultException && e.errorCode == 30001) {
        showRechargeCoinBottomDialog(answerCoin)
    } else {
        val msg = e.getErrorMessage()
        // An empty error message falls back to a fixed failure text.
        toast(msg.ifEmpty { "回答失败" })
    }
}
