/*
 * Handles a failed light-up submission by first clearing the submitting flag, then choosing one of
 * three outcomes from the exception. A ResultException with error code 30001 opens the recharge
 * dialog sized by the bid. A message containing the replacement-cost fragment re-runs the prepare
 * request on an IO coroutine and reapplies its meta to the shared states. Any other failure shows
 * a toast.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion
import business.vip.showRechargeCoinBottomDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.request.ResultException

import platform.util.toast

internal fun handleLightUpSubmitError(
    e: Exception,
    bid: Long,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    model: AskPlanetModel,
    remainSeconds: MutableState<Long>,
    minBid: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    preparedOnce: MutableState<Boolean>,
    bidText: MutableState<String>,
    hotQuestion: MutableState<AskPlanetQuestion?>,
) {
    // Cleared before any branch, so every outcome re-enables submission.
    submitting.value = false
    val msg = e.message.orEmpty()
    val ex = e as? ResultException
    if (ex != null && ex.errorCode == 30001) {
        // The bid is narrowed to Int and raised to at least 1, so a bid of 0 passes 1.
        showRechargeCoinBottomDialog(bid.toInt().coerceAtLeast(1))
        return
    }
    if (msg.contains("本次替换需花费")) {
        scope.launch(Dispatchers.IO) {
            lightUpPrepareAndApply(
                model = model,
                remainSeconds = remainSeconds,
                minBid = minBid,
                knownMinBid = knownMinBid,
                knownCurrentBid = knownCurrentBid,
                knownHotQuestionId = knownHotQuestionId,
                preparedOnce = preparedOnce,
                bidText = bidText,
                hotQuestion = hotQuestion,
            )
        }
    } else {
        // Falls back to the default text when the exception has no message.
        toast(e, e.message ?: "点亮失败")
    }
}
