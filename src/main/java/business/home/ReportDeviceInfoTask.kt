package business.home

import business.model.api.BaseAPI
import kotlinx.coroutines.delay
import library.extension.requestAsSuccessResultSafe
import platform.util.writeLong

class ReportDeviceInfoTask(private val currentInterval: Long) {

    suspend fun execute() {
        // Cancelling the coroutine during this four-second wait skips both the request and the
        // stored time.
        delay(4 * 1000)
        val api = BaseAPI.path("v1/account/report_device_info")
        // The report time is stored whether or not the request succeeded
        api.requestAsSuccessResultSafe(true)
        writeLong("app_report_device_info", currentInterval, true)
    }

}
