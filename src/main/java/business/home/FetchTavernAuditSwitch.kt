/*
 * Requests the tavern_switch audit switch, decodes its data and assigns it to
 * AppConfiguration.tavernFkSetting on the main thread. Any failure assigns null instead.
 */
package business.home

import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast
import unnamed.AppConfiguration

suspend fun fetchTavernAuditSwitch() {
    val result = try {
        val request = BaseAPI.path("v1/fengkong/get_custom_audit_switch")
            .addQuery("name", "tavern_switch")
        HttpManager.parseResult(request.requestAsString(false), false, null, FengkongSettingDecoder)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        null
    }
    // A null here, whether from a failure or missing data, is still written below rather than
    // skipped.
    val fkSetting = result?.data
    withContext(Dispatchers.Main) {
        AppConfiguration.tavernFkSetting = fkSetting
    }
}
