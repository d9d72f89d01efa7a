/*
 * Fetches lightup prepare data on the IO dispatcher and passes it, possibly null, to
 * applyLightupPrepare for the bid state; any exception leaves the state unchanged.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLightupPrepare(lightupBidState: MutableState<Long>) {
    try {
        val data = withContext(Dispatchers.IO) {
            UserApi.lightupPrepare()?.data
        }
        applyLightupPrepare(lightupBidState, data)
    } catch (e: Exception) {
        // 失败时保持当前出价不变
    }
}
