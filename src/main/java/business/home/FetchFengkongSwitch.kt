package business.home

import business.model.api.BaseAPI
import business.model.bean.FengkongSetting

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.RequestBuilder
import library.request.Result

import platform.util.log
import platform.util.toast

import unnamed.AppConfiguration

/**
 * Fetches the custom audit switch for conversations and hands the
 * resulting [FengkongSetting] (or `null` on failure) to the main thread.
 *
 * call chain:
 *
 * ```
 *   BaseAPI.path("v1/fengkong/get_custom_audit_switch")
 *       .addQuery("name", "conversation")
 *         .requestAsString()
 *         .parseResult<FengkongSetting>()
 *         .data
 *   Dispatchers.Main → AppConfiguration.conversationFkSetting = setting
 * ```
 *
 * Cancellation is rethrown; any other failure is logged and toasted.
 */
suspend fun fetchFengkongSwitch() {
    val builder: RequestBuilder = BaseAPI.path("v1/fengkong/get_custom_audit_switch")
        .addQuery("name", "conversation")

    // Starts as null so that any non-cancellation failure still stores null as the setting.
    var setting: FengkongSetting? = null
    try {
        val raw: String = builder.requestAsString(false)
        val result: Result<FengkongSetting>? = HttpManager.parseResult(raw, false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement<FengkongSetting>(data)
        }
        // A null parse result also leaves the setting null.
        setting = result?.data
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Exception) {
        cause.log()
        cause.toast()
    }

    // Runs after failures too, so the main thread always gets a value or null.
    withContext(Dispatchers.Main) {
        AppConfiguration.conversationFkSetting = setting
    }
}
