/*
 * Fetches light-up prepare data and applies its meta to the shared screen states on the main
 * dispatcher.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun lightUpPrepareAndApply(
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
    // A null response or null data is passed on as null to applyPrepareMeta.
    val prepareBean = UserApi.lightupPrepare(20, null)?.data
    // State writes switch to Main, and the suspend call waits until they finish before returning
    // to the caller's dispatcher.
    withContext(Dispatchers.Main) {
        applyPrepareMeta(
            prepare = prepareBean,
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
}
