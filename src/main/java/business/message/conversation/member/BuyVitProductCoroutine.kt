/*
 * Buys the currently checked vit product by sending its id, a freshly generated sign value and the
 * session id. The response is handled on the main thread: a true data flag shows a toast,
 * dismisses the sheet and calls the optional success callback, while a false or null flag does
 * nothing.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import business.model.api.BaseAPI
import business.model.bean.InspirationVitProduct
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse
import library.extension.requestAsSuccessResult
import library.request.ResultException
import platform.util.generateId
import platform.util.toast

internal class BuyVitProductCoroutine(
    private val sessionId: String,
    private val checkedProduct: MutableState<InspirationVitProduct?>,
    private val dismiss: () -> Unit,
    private val onPurchaseSuccess: (() -> Unit)?,
) {
    suspend fun run() {
        try {
            val result = BaseAPI.path("v1/mall/buy_vit_product")
                .addBody("product_id", checkedProduct.value?.id)
                .addBody("sign", generateId().toULong().toString())
                .addBodyNonEmpty("session_id", sessionId)
                .requestAsSuccessResult()
            if (result.data.orFalse()) {
                withContext(Dispatchers.Main) {
                    toast("购买成功!")
                    dismiss()
                    onPurchaseSuccess?.invoke()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Error code 30001 closes this sheet and opens the coin recharge sheet instead of
                // showing a toast. Other ResultExceptions toast their own message, and any other
                // exception toasts with a fallback text.
                if (e is ResultException && e.errorCode == 30001) {
                    dismiss()
                    showRechargeCoinBottomDialog()
                } else {
                    if (e is ResultException) toast(e) else toast(e, "购买体力失败")
                }
            }
        }
    }
}
