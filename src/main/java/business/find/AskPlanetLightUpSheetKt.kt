package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads the next page of questions unless a load is already running or no more pages remain.
private fun loadMoreQuestions(
    scope: CoroutineScope,
    isRefreshing: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    isFinished: MutableState<Boolean>,
    hasMoreState: MutableState<Boolean>,
    nextPageTokenState: MutableState<String?>,
    model: AskPlanetModel,
    remainSecondsState: MutableState<Long>,
    minBidState: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    preparedOnceState: MutableState<Boolean>,
    bidAmountState: MutableState<String>,
    hotQuestionState: MutableState<AskPlanetQuestion?>,
    questionsState: MutableState<List<AskPlanetQuestion>>,
    selectedIdState: MutableState<String>
) {
    if (isRefreshing.value || isLoadingMore.value || isFinished.value || !hasMoreState.value) return
    // A null token ends paging. Returning here, before the flag is set, keeps isLoadingMore from
    // staying true with no request running.
    val pageToken = nextPageTokenState.value ?: return

    // This is set before launching, so a repeat call made before the request finishes hits the
    // guard and starts no duplicate load.
    isLoadingMore.value = true
    scope.launch(Dispatchers.IO) {
        try {
            val response = UserApi.lightupPrepare(
                pageSize = 20,
                pageToken = pageToken,
            )
            val data: LightupPrepareBean? = response?.data

            // Results are handed over on Main. A null response or body reaches onPrepared as null
            // data.
            withContext(Dispatchers.Main) {
                onPrepared(
                    data = data,
                    isLoadingMore = isLoadingMore,
                    model = model,
                    remainSecondsState = remainSecondsState,
                    minBidState = minBidState,
                    knownMinBid = knownMinBid,
                    knownCurrentBid = knownCurrentBid,
                    knownHotQuestionId = knownHotQuestionId,
                    preparedOnceState = preparedOnceState,
                    bidAmountState = bidAmountState,
                    hotQuestionState = hotQuestionState,
                    questionsState = questionsState,
                    nextPageTokenState = nextPageTokenState,
                    hasMoreState = hasMoreState,
                    selectedIdState = selectedIdState,
                )
            }
        } catch (e: Exception) {
            // Failures are also reported on Main, along with isLoadingMore.
            withContext(Dispatchers.Main) {
                onPrepareFailed(
                    throwable = e,
                    isLoadingMore = isLoadingMore,
                )
            }
        }
    }
}
