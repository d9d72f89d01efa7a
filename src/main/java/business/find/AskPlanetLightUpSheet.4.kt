package business.find

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

// Requests the light-up preparation data and then refreshes the sheet state on the main dispatcher.
private suspend fun fetchPrepare(
    prepareRequestVersion: MutableState<Int>,
    questions: MutableState<List<AskPlanetQuestion>>,
    loading: MutableState<Boolean>,
    nextPageToken: MutableState<String>,
    pageMore: MutableState<Boolean>,
    selectedId: MutableState<String>,
    model: AskPlanetModel?,
    remainSeconds: MutableState<Long>,
    minBid: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    preparedOnce: MutableState<Boolean>,
    bidText: MutableState<String>,
    hotQuestion: MutableState<AskPlanetQuestion?>,
    needQuestions: Boolean
) {
    // Bump the request version so responses of older requests are recognised as stale
    var requestVersion by prepareRequestVersion
    requestVersion += 1
    // Captured before the network call and compared against the shared version afterwards.
    val currentVersion = requestVersion

    try {
        val bean: LightupPrepareBean? = UserApi.lightupPrepare(20, null)?.data
        val (resolvedHot, resolvedRemain) = resolveHotFallback(bean)

        withContext(Dispatchers.Main) {
            if (currentVersion != prepareRequestVersion.value) {
                // A stale response still fills an empty list, so the sheet is not left blank, but
                // its metadata is skipped so it cannot overwrite a newer request's values.
                if (questions.value.isEmpty()) {
                    loading.value = false
                    applyPrepareQuestions(
                        questions, nextPageToken, pageMore, selectedId, bean, false,
                    )
                }
                return@withContext
            }
            loading.value = false
            applyPrepareMeta(
                model, remainSeconds, minBid, knownMinBid, knownCurrentBid,
                knownHotQuestionId, preparedOnce, bidText, hotQuestion,
                bean, resolvedHot, resolvedRemain,
            )
            // An existing list is replaced only when questions were asked for, so a metadata-only
            // refresh keeps the current page and selection.
            if (needQuestions || questions.value.isEmpty()) {
                applyPrepareQuestions(
                    questions, nextPageToken, pageMore, selectedId, bean, false,
                )
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // A stale failure changes nothing, so it cannot clear the loading flag that a newer
            // request still owns.
            if (currentVersion != prepareRequestVersion.value) return@withContext
            loading.value = false
            if (needQuestions) {
                // Silent failure on metadata-only refreshes.
                e.toast("加载失败")
            }
        }
    }
}
