/*
 * Applies a prepare response to the shared Compose state through applyPrepareMeta, then shows a
 * toast naming the minimum cost of a replacement.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean

import platform.util.toast

fun applyPrepareAndToast(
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
    // Prefer the server's positive minimum bid, otherwise fall back to the locally known one.
    val min = prepare?.minBid?.takeIf { it > 0 } ?: minBid.value
    // min is read only after applyPrepareMeta has run, so the fallback sees whatever minBid holds
    // then; for example, a null prepare or a prepare minBid of 0 both toast minBid.value.
    toast("本次替换需花费 ${min}咩币 及以上")
}
