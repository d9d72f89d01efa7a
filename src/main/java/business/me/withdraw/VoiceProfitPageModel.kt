/*
 * Loads the account credit data for the profit page once, when the view model is created, and
 * exposes it as Compose state. The request runs on the IO dispatcher inside viewModelScope, so it
 * is cancelled with the model. The decoded ProfitBean is written back on the main thread, so
 * composables reading profit recompose when it changes.
 */
package business.me.withdraw

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.me.model.ProfitBean
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class VoiceProfitPageModel : ViewModel() {

    /**
     * Stays null until the request finishes. It is set back to null when the request fails or
     * returns no data.
     */
    var profit: ProfitBean? by mutableStateOf(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI
                .path("v1/account/account_credits")
            // Request failures are logged and shown as a toast; the result is then null
            val result = try {
                val body = builder.requestAsString(false)
                HttpManager.parseResult(body, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<ProfitBean>(data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the launch rather than being
                // reported as a failed request.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            val item = result?.data
            // The state write happens on the main thread, after the IO work is done.
            withContext(Dispatchers.Main) {
                profit = item
            }
        }
    }
}
