/*
 * Sends a withdraw request for the typed amount and, when the server returns decoded withdraw
 * details, opens the withdraw detail page with them. The request and parsing run on the caller's
 * dispatcher. Only the navigation switches to the main thread.
 */
package business.me.withdraw

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.me.model.bean.WithdrawDetailBean
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.toIntSafe
import library.http.HttpManager
import platform.navigate
import platform.util.log
import platform.util.toast

suspend fun submitWithdraw(
    amountText: MutableState<TextFieldValue>,
) {
    // The text goes through toIntSafe and is multiplied by 100 before sending, so "50" is sent as
    // wealth 5000.
    val builder = BaseAPI
        .path("v1/payment/withdraw")
        .addBody("wealth", (amountText.value.text.toIntSafe()) * 100)
    // Request failures are logged and shown as a toast; the result is then null
    val result = try {
        val body = builder.requestAsString(false)
        HttpManager.parseResult(body, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement<WithdrawDetailBean>(data)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, instead of being logged and
        // toasted as a request failure by the generic catch below.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
    val item = result?.data
    // Navigation runs on the main thread. When the request failed or returned no data, nothing
    // happens after the toast.
    withContext(Dispatchers.Main) {
        if (item != null) {
            navigate(WithDrawDetailPage(item))
        }
    }
}
