/*
 * Posts the entered amount to the exchange_credits endpoint as a "diamond" body field. It runs the
 * result handler on the main dispatcher, then returns the success flag so the caller can clear its
 * input.
 */
package business.me.withdraw

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.extension.toIntSafe

suspend fun exchangeDiamond(amountText: MutableState<TextFieldValue>): Boolean {
    val result = BaseAPI.path("v1/payment/exchange_credits")
        .addBody("diamond", amountText.value.text.toIntSafe())
        .requestAsSuccessResultSafe()
    withContext(Dispatchers.Main) {
        exchangeDiamondResult(result)
    }
    return result
}
