/*
 * Applies a successful load-more prepare result in three steps. It clears the loading flag, then
 * updates the shared bid and hot-question meta states. Last, it feeds the returned questions,
 * paging token, more flag and selection through applyPrepareQuestions in append mode.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean

internal fun loadMorePrepareApply(
    prepare: LightupPrepareBean,
    loadingMore: MutableState<Boolean>,
    model: AskPlanetModel,
    remainSeconds: MutableState<Long>,
    minBid: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    preparedOnce: MutableState<Boolean>,
    bidText: MutableState<String>,
    hotQuestion: MutableState<AskPlanetQuestion?>,
    questions: MutableState<List<AskPlanetQuestion>>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    selectedId: MutableState<String?>,
) {
    // Cleared first, so the flag is already reset even if a later apply step throws.
    loadingMore.value = false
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
    // Runs after the meta update, with append set to true for this load-more path.
    applyPrepareQuestions(
        questions = questions,
        nextPageToken = nextPageToken,
        pageMore = pageMore,
        selectedId = selectedId,
        prepare = prepare,
        append = true,
    )
}
