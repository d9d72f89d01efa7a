package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

// Submit routine for the light-up bid sheet: locks the submit mutex, runs the
// prepare and light-up requests in a background coroutine, and reports results on the main thread.
private fun doSubmit(
    submitMutex: Mutex,
    scope: CoroutineScope,
    questionId: String,
    bidUsing: Long,
    model: AskPlanetModel,
    preparedOnce: MutableState<Boolean>,
    bidText: MutableState<String>,
    hotQuestion: MutableState<AskPlanetQuestion?>,
    remainSeconds: MutableState<Long>,
    minBid: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    submitting: MutableState<Boolean>,
    questions: MutableState<List<AskPlanetQuestion>>,
    onSuccess: (AskPlanetQuestion, Long) -> Unit,
) {
    // tryLock does not wait, so a second tap while a submit is in flight returns at once instead
    // of queuing another request.
    if (!submitMutex.tryLock()) return
    // The lock was just taken, so it must be released before bailing out on an already-running
    // submit.
    if (submitting.value) {
        submitMutex.unlock()
        return
    }
    submitting.value = true
    scope.launch(Dispatchers.IO) {
        try {
            val prepRes = UserApi.lightupPrepare(20, null)
            // The server's minimum is used only when it is positive; a missing or zero value falls
            // back to the current minBid state.
            val liveMin = if ((prepRes?.data?.minBid ?: 0L) > 0L) prepRes!!.data!!.minBid else minBid.value
            withContext(Dispatchers.Main) {
                prepareSubmit(prepRes?.data, model, remainSeconds, minBid, knownMinBid, knownCurrentBid, knownHotQuestionId, preparedOnce, bidText, hotQuestion)
            }
            if (bidUsing < liveMin) {
                withContext(Dispatchers.Main) {
                    lowerBidSubmit(liveMin, submitting)
                }
                return@launch
            }
            UserApi.lightupPlanetQuestion(questionId, bidUsing.toInt())
            withContext(Dispatchers.Main) {
                successSubmit(onSuccess, questions, questionId)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                errorSubmit(e, bidUsing, scope, submitting, model, remainSeconds, minBid, knownMinBid, knownCurrentBid, knownHotQuestionId, preparedOnce, bidText, hotQuestion)
            }
        } finally {
            // Runs on success, the low-bid early return and errors alike, so the mutex is always
            // released.
            if (submitMutex.isLocked) submitMutex.unlock()
        }
    }
}
