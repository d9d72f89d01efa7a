/*
 * Fetches tavern info and hands it to the state on the main thread.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState

import business.message.model.TavernInfo
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadTavernInfo(
    tavernInfo: MutableState<TavernInfo?>,
    timesLeft: MutableState<Int?>
) {
    // A null response yields null info, which later sets zero attempts.
    val info = UserApi.getTavernInfo()?.data
    withContext(Dispatchers.Main) {
        applyTavernInfo(tavernInfo, timesLeft, info)
    }
}
