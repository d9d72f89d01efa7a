/*
 * Asks the user to confirm, then posts the scanned text as an auth code to the account-auth
 * endpoint inside a progress dialog, toasts the result and pops the screen on success. The
 * Compose-observable parsing flag gates parse so that only one confirmation is open at a time, and
 * both dialog buttons reset it.
 */
package business.qrcode

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import platform.pop
import platform.util.toast

class QRCodeScanPageModel : ViewModel() {
    var parsing by mutableStateOf(false)

    /**
     * Returns early on empty text or while a confirmation is already open, so repeated scans
     * during that window are dropped.
     */
    fun parse(text: String) {
        if (text.isEmpty()) return
        if (parsing) {
            return
        }
        parsing = true
        showAlertDialog("提示", "使用当前app的登录信息登录pc端？", "确认", {
            parseInner(text)
            parsing = false
        }, "取消", {
            parsing = false
        })
    }

    private fun parseInner(text: String) {
        showProgressDialog("登录…") {
            val builder = BaseAPI.path("v1/account_auth/set_token_with_auth_code")
                .addBody("auth_code", text)
            val success = builder.requestAsSuccessResultSafe()
            withContext(Dispatchers.Main) {
                if (success) {
                    toast("登录成功！")
                    pop()
                } else {
                    toast("登录失败！")
                }
            }
        }
    }
}
