/*
 * Polls the recommend ticker endpoint, waiting the server-given interval between calls. It stops
 * when the scope is cancelled, when a response lacks data, or when the interval is not positive.
 */
package business.home

import business.meet.model.MeetRecommendTickerData
import business.model.api.RecommendApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import platform.util.currentTrackedPageRoute

suspend fun CoroutineScope.runRecommendTickerLoop() {
    delay(10_000)
    while (isActive) {
        val route = currentTrackedPageRoute
        if (HomePageModel.shouldSkipRecommendTickerRequest(route)) {
            // Skipped pages recheck after ten minutes without calling the endpoint.
            delay(10 * 60 * 1000)
            continue
        }
        val prev = RecommendApi.recommendTicker()
        val res = prev?.data ?: return
        if (res.interval_seconds <= 0) return
        delay(res.interval_seconds * 1000L)
    }
}
