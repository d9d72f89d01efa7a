/*
 * Requests the device location and stores its city in the shared same-city state. A forced refresh
 * of the feeds is triggered only when that city changed.
 */
package business.community

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import business.community.widget.cityFromLocInfo

import kotlinx.coroutines.CoroutineScope

import platform.util.requestLocInfo

internal suspend fun syncSameCityLocation(
    contentPagerState: PagerState,
    fallbackCity: String,
    sameCityLocation: MutableState<String>,
    pagerScope: CoroutineScope,
    modelFriend: FeedsViewModel,
    modelRecommend: FeedsViewModel,
    modelNew: FeedsViewModel,
    modelLatest: FeedsViewModel,
) {
    val loadInfo = requestLocInfo(true)
    // An empty city from the location info falls back to the given city name.
    val city = cityFromLocInfo(loadInfo).ifEmpty { fallbackCity }
    // Compared before assigning, since the assignment overwrites the old value. An unchanged city
    // skips the refresh.
    val changed = sameCityLocation.value != city
    sameCityLocation.value = city
    if (changed) {
        // Passes all four models and the currently visible pager page.
        forceRefresh(
            pagerScope,
            modelFriend,
            modelRecommend,
            modelNew,
            modelLatest,
            contentPagerState.currentPage,
        )
    }
}
