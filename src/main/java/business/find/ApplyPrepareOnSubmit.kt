/*
 * Applies a prepare response to the shared state holders by delegating to applyPrepareMeta, the
 * same step applyPrepareAndToast takes, but shows no toast.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean

fun applyPrepareOnSubmit(
    prepare: LightupPrepareBean?,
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
    // Every argument is passed by name, so the state holders cannot be swapped by position even
    // though many share the type MutableState<Long>.
    applyPrepareMeta(
        model = model,
        remainSeconds = remainSeconds,
        minBid = minBid,
        knownMinBid = knownMinBid,
        knownCurrentBid = knownCurrentBid,
        knownHotQuestionId = knownHotQuestionId,
        preparedOnce = preparedOnce,
        bidText = bidText,
        hotQuestion = hotQuestion,
        prepare = prepare,
    )
}
