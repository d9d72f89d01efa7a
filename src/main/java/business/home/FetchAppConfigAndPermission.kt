package business.home

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun fetchAppConfigAndPermission() {
    delay(300)
    val resultConfig = UserApi.getAppConfig()
    withContext(Dispatchers.Main, appConfigBlock(resultConfig))
    // Permission is requested only after the config block has finished running on the main thread.
    val resultPermission = UserApi.getVerifyPermission()
    withContext(Dispatchers.Main, permissionBlock(resultPermission))
}
