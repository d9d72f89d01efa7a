/*
 * Waits 300 ms, then fetches the app configuration and the verify permission one after the other.
 * Each result is applied on the main thread before the next request starts.
 */
package business.home

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun fetchAppConfigAndPermission() {
    delay(300)
    val resultConfig = UserApi.getAppConfig()
    withContext(Dispatchers.Main) { AppConfigApplier(resultConfig).execute() }
    val resultPermission = UserApi.getVerifyPermission()
    withContext(Dispatchers.Main) { VerifyPermissionApplier(resultPermission).execute() }
}
