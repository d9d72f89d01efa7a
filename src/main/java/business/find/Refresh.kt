/*
 * Reloads the board after a delay, applies the fetched questions on the main thread, then loads
 * auxiliary data whether or not the fetch failed.
 */
package business.find

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import platform.util.log

internal suspend fun AskPlanetModel.refresh(delayMillis: Long) {
    delay(delayMillis)

    // Only show loading when the board is empty.
    if (questions.isEmpty()) {
        withContext(Dispatchers.Main) { boardLoading = true }
    }

    try {
        // Always asks for 5 questions, while refillBoardSlots passes a caller-chosen size and
        // keepIds.
        val result = UserApi.getAskPlanetQuestions(5, null)
        val data = result?.data
        withContext(Dispatchers.Main) {
            applyBoardData(data)
            log("AskPlanetPage: questions.size = ${questions.size}")
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // On failure applyBoardData is skipped, so loading is cleared here.
            boardLoading = false
            log("AskPlanetPage: refresh failed ${e.message}")
        }
    }
    loadAuxiliaryData()
}
