/*
 * Suspending wrapper that starts a prepare fetch by forwarding every piece of list and bid state
 * to fetchPrepare, with its final flag set to false.
 */
package business.find

import androidx.compose.runtime.MutableState

import business.find.bean.AskPlanetQuestion

suspend fun prepareFetch(
    prepareRequestVersion: MutableState<Int>,
    questions: MutableState<List<AskPlanetQuestion>>,
    loading: MutableState<Boolean>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    selectedId: MutableState<String?>,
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
    // The trailing unnamed false fills the parameter that follows hotQuestion. Kotlin accepts it
    // after named arguments only because each named one sits in its declared position, so
    // reordering them stops this call from compiling.
    fetchPrepare(
        prepareRequestVersion = prepareRequestVersion,
        questions = questions,
        loading = loading,
        nextPageToken = nextPageToken,
        pageMore = pageMore,
        selectedId = selectedId,
        model = model,
        remainSeconds = remainSeconds,
        minBid = minBid,
        knownMinBid = knownMinBid,
        knownCurrentBid = knownCurrentBid,
        knownHotQuestionId = knownHotQuestionId,
        preparedOnce = preparedOnce,
        bidText = bidText,
        hotQuestion = hotQuestion,
        false,
    )
}
