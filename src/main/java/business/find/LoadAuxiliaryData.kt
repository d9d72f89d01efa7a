/*
 * Fetches secondary page data one call after another: an optional free-count sync, then gift,
 * ticker banner, init index and quest lists.
 */
package business.find

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AskPlanetModel.loadAuxiliaryData(syncFreeCounts: Boolean = false) {
    if (syncFreeCounts) {
        syncFreeCountsFromServer()
    }
    // Fetch gift data; failures are ignored
    try {
        val giftResult = UserApi.getQuestionGift()
        // A null result leaves gift unchanged, and gift is only assigned on the main thread.
        withContext(Dispatchers.Main) { giftResult?.also { gift = it.data } }
    } catch (e: Exception) { }

    // Homepage ticker banner
    loadTickerBanner()
    loadInitIndex()
    // Quest answered/sent/received data
    requestQuestAnswered()
    requestQuestionSend()
    requestQuestReceived()
}
