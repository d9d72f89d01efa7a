/*
 * Asks the API for questions up to targetSize, passing keepIds, and applies the result on the main
 * thread; a failure is only logged.
 */
package business.find

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.log

internal suspend fun AskPlanetModel.refillBoardSlots(targetSize: Int, keepIds: List<String>) {
    try {
        val result = UserApi.getAskPlanetQuestions(targetSize, null, keepIds)
        val data = result?.data
        withContext(Dispatchers.Main) { applyBoardData(data) }
    } catch (e: Exception) {
        log("AskPlanetPage: refill board failed ${e.message}")
    }
}
