/*
 * Runs the waiting phase of a tavern match. While matchState stays 1, it asks
 * UserApi.tavernMatchGet for a match. A result with a non-empty id is passed to applyMatchSuccess
 * on the main dispatcher. API errors are logged and polling goes on. When the window runs out,
 * stopMatchOnTimeout checks once more before resetting state, alerting and leaving.
 */
package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.tavern_match_timeout_message

import androidx.compose.runtime.MutableState

import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import library.widget.dialog.showAlertDialog

import platform.util.log
import platform.util.syncCurrentTime

// Polls for a match every 3 seconds, for up to 60 seconds after the start.
internal suspend fun tavernMatchPolling(
    model: TavernPageModel,
    matchStartTime: MutableState<Long>
) {
    // The 60-second window is measured from here; matchStartTime is only passed along.
    val startTime = syncCurrentTime()

    // Polling ends as soon as another path moves matchState off 1.
    while (model.matchState == 1) {
        val elapsed = syncCurrentTime() - startTime
        if (elapsed >= 60000L) {
            stopMatchOnTimeout(model, matchStartTime)
            return
        }

        try {
            val result = UserApi.tavernMatchGet()
            val data = result?.data
            // A missing or empty id means no match yet.
            if (data != null && data.id.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    model.matchStartInFlight = false
                    // This coroutine is the polling job: applyMatchSuccess would cancel it before the chat opens.
                    model.matchPollingJob = null
                    applyMatchSuccess(model, matchStartTime, data)
                }
                return
            }
        } catch (e: Exception) {
            log(e)
        }

        // Re-checked after the network call, since state may have changed meanwhile.
        if (model.matchState != 1) return

        // Example: at 58.5 s elapsed, remaining is 1500 ms, so the last sleep is 1.5 s and the
        // next check lands on the 60 s limit.
        val remaining = 60000L - (syncCurrentTime() - startTime)
        if (remaining <= 0L) {
            stopMatchOnTimeout(model, matchStartTime)
            return
        }
        delay(minOf(3000L, remaining))
    }
}

/**
 * Ends polling when time runs out. It gives a late match priority, and otherwise resets state and
 * alerts the user.
 */
private suspend fun stopMatchOnTimeout(
    model: TavernPageModel,
    matchStartTime: MutableState<Long>
) {
    // One last check in case a match arrived right at the timeout
    try {
        val result = UserApi.tavernMatchGet()
        val data = result?.data
        if (data != null && data.id.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                model.matchStartInFlight = false
                model.matchPollingJob = null
                applyMatchSuccess(model, matchStartTime, data)
            }
            return
        }
    } catch (e: Exception) {
        log(e)
    }

    withContext(Dispatchers.Main) {
        // Resets and alerts only if nothing else ended the match during the final check.
        if (model.matchState == 1) {
            model.matchStartInFlight = false
            model.matchState = 0
            model.activeMatchType = 0
            showAlertDialog(
                null,
                Res.string.tavern_match_timeout_message,
                Res.string.common_ok
            )
        }
    }
    // Called on every no-match timeout path, even when matchState was no longer 1.
    UserApi.tavernMatchLeave()
}
