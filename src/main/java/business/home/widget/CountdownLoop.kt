/*
 * Counts a model's time down by one per second on the main dispatcher, then on the main dispatcher
 * folds the match account and clears enter and the recommended account, first toggling the home
 * page with a 300 ms pause if enter was set.
 */
package business.home.widget

import business.home.HomePageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import platform.util.log

internal suspend fun countdownLoop(
    time: HomePageModel,
    enterAvatar: HomePageModel,
    enter: HomePageModel,
    homePageModel: HomePageModel,
    fold: HomePageModel,
    matchInfo: HomePageModel,
) {
    "SoulMatchCorner::time=${time.time}".log()
    // A time of zero or less skips straight to closing; for example, time 2 waits, drops to 1,
    // waits, then drops to 0 and stops.
    var loop = time.time > 0L
    if (loop) delay(1_000L)
    while (loop) {
        withContext(Dispatchers.Main) {
            time.time = time.time - 1L
            "SoulMatchCorner::time=${time.time}".log()
        }

        if (time.time > 0L) {
            delay(1_000L)
        } else {
            loop = false
        }
    }

    enterAvatar.enterAvatar = false
    withContext(Dispatchers.Main) {
        if (enter.enter) {
            homePageModel.toggle()
            delay(300)
        }
        fold.foldMatchAccount = true
        enter.enter = false
        "SoulMatchCorner::time=${time.time},enter=${enter.enter}, close".log()
        matchInfo.matchRecommendAccount = null
    }
}
