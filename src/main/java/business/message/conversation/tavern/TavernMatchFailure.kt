/*
 * Handles a failed match attempt. It resets match state and active type to 0, then cancels and
 * drops any polling job. A ResultException with code 30001 leaves the match and opens the coin
 * recharge dialog; any other error is shown as a toast.
 */
package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_match_fail_toast

import androidx.compose.runtime.MutableState

import business.vip.showRechargeCoinBottomDialog

import library.request.ResultException

import org.jetbrains.compose.resources.getString

import platform.util.toast

internal suspend fun tavernMatchFailure(
    model: TavernPageModel,
    e: Exception,
    matchStartTime: MutableState<Long>
) {
    model.matchState = 0
    model.activeMatchType = 0
    model.matchPollingJob?.cancel()
    model.matchPollingJob = null

    if (e is ResultException) {
        // Error code 30001 leads to the coin recharge dialog
        if (e.errorCode == 30001) {
            leaveMatch(model, matchStartTime, showLoading = false)
            // A null coin price falls back to 0.
            showRechargeCoinBottomDialog(model.getCoinsPrice() ?: 0, "酒馆匹配")
        } else {
            toast(e)
        }
    } else {
        // Errors that are not ResultException get the generic match-failure text alongside the
        // exception.
        toast(e, getString(Res.string.tavern_match_fail_toast))
    }
}
