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
    "SoulMatchCorner::time=${time.getTime()}".log()
    // A start time of zero or less skips the countdown and closes immediately.
    var loop = time.getTime() > 0L
    if (loop) delay(1_000L)
    while (loop) {
        withContext(Dispatchers.Main) {
            time.setTime(time.getTime() - 1L)
            "SoulMatchCorner::time=${time.getTime()}".log()
        }

        // Skips the wait after the final tick so closing follows at zero.
        if (time.getTime() > 0L) {
            delay(1_000L)
        } else {
            loop = false
        }
    }

    enterAvatar.setEnterAvatar(false)
    withContext(Dispatchers.Main) {
        if (enter.getEnter()) {
            homePageModel.toggle(enter, fold)
            // Gives the toggle 300 ms before fold is set.
            delay(300)
        }
        fold.setFold(true)
        enter.setEnter(false)
        "SoulMatchCorner::time=${time.getTime()},enter=${enter.getEnter()}, close".log()
        matchInfo.setMatchInfo(null)
    }
}
