package business.find

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import business.find.bean.AskPlanetQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import platform.util.toast

@Composable
private fun LightUpSheetContent(
    scope: CoroutineScope,
    model: AskPlanetModel,
    initialHotQuestion: AskPlanetQuestion?,
    initialRemainSeconds: Long,
    onDismiss: () -> Unit,
    onAnswer: (AskPlanetQuestion) -> Unit,
    onSuccess: (AskPlanetQuestion, Long) -> Unit
) {
    val loading = remember { mutableStateOf(true) }
    val loadingMore = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    val submitMutex = remember { Mutex() }
    val questions = remember { mutableStateOf(emptyList<AskPlanetQuestion>()) }
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val pageMore = remember { mutableStateOf(false) }
    val hotQuestion = remember { mutableStateOf(initialHotQuestion) }
    val selectedId = remember { mutableStateOf<String?>(null) }
    val remainSeconds = remember { mutableStateOf(initialRemainSeconds) }
    // minBid and knownMinBid start equal and are kept separately; the toast fingerprint reads only
    // the known* values.
    val minBid = remember { mutableStateOf(50L) }
    val bidText = remember { mutableStateOf("50") }
    val knownMinBid = remember { mutableStateOf(50L) }
    val knownCurrentBid = remember { mutableStateOf(0L) }
    // 只有倒计时仍在进行时才记住初始热题 id
    val knownHotQuestionId = remember {
        val id = initialHotQuestion?.id ?: ""
        // An empty id means no hot question is tracked; the expiry handler below then skips its
        // reset and refetch.
        mutableStateOf(if (initialRemainSeconds > 0L) id else "")
    }
    val preparedOnce = remember { mutableStateOf(false) }
    val prepareRequestVersion = remember { mutableStateOf(0) }
    val lightUpToastArmed = remember { mutableStateOf(false) }
    val lastLightUpToastFp = remember { mutableStateOf("") }

    // Restarts whenever one of the four keys changes, which cancels a pending 320 ms wait, so a
    // burst of writes yields at most one toast for the final state.
    LaunchedEffect(
        preparedOnce.value,
        knownHotQuestionId.value,
        knownMinBid.value,
        knownCurrentBid.value
    ) {
        if (!preparedOnce.value) {
            return@LaunchedEffect
        }
        val fp = lightUpStateFingerprint(knownHotQuestionId, knownMinBid, knownCurrentBid)
        // 首次只记录基准，不提示
        if (!lightUpToastArmed.value) {
            lastLightUpToastFp.value = fp
            lightUpToastArmed.value = true
            return@LaunchedEffect
        }
        if (fp == lastLightUpToastFp.value) {
            // 状态未变化，不提示
            return@LaunchedEffect
        }
        // 等待连续写入稳定后再比较
        delay(320L)
        val fpSettled = lightUpStateFingerprint(knownHotQuestionId, knownMinBid, knownCurrentBid)
        // Compared against the last toasted fingerprint rather than fp, so a change that reverts
        // within the wait produces no toast.
        if (fpSettled != lastLightUpToastFp.value) {
            lastLightUpToastFp.value = fpSettled
            toast("点亮状态已更新")
        }
    }

    // Only the first fetch passes true; the polling calls after it pass false.
    LaunchedEffect(Unit) {
        fetchPrepare(
            prepareRequestVersion,
            questions,
            loading,
            nextPageToken,
            pageMore,
            selectedId,
            model,
            remainSeconds,
            minBid,
            knownMinBid,
            knownCurrentBid,
            knownHotQuestionId,
            preparedOnce,
            bidText,
            hotQuestion,
            true
        )
        delay(3000L)
        // 定时静默刷新，提交中跳过
        while (true) {
            // While a submit is in progress the poll skips this round and retries 3 s later.
            if (!submitting.value) {
                fetchPrepare(
                    prepareRequestVersion,
                    questions,
                    loading,
                    nextPageToken,
                    pageMore,
                    selectedId,
                    model,
                    remainSeconds,
                    minBid,
                    knownMinBid,
                    knownCurrentBid,
                    knownHotQuestionId,
                    preparedOnce,
                    bidText,
                    hotQuestion,
                    false
                )
            }
            delay(3000L)
        }
    }

    // A tick of zero or below is ignored, so the initial composition does not trigger a sync.
    LaunchedEffect(AskPlanetModel.hotSlotSyncTick) {
        if (AskPlanetModel.hotSlotSyncTick <= 0) {
            return@LaunchedEffect
        }
        // A newer tick within these 80 ms cancels this run, so rapid ticks collapse into one board
        // apply and refetch.
        delay(80L)
        applyHotFromModelBoard(
            model,
            preparedOnce,
            knownHotQuestionId,
            remainSeconds,
            hotQuestion,
            knownCurrentBid
        )
        fetchPrepare(
            prepareRequestVersion,
            questions,
            loading,
            nextPageToken,
            pageMore,
            selectedId,
            model,
            remainSeconds,
            minBid,
            knownMinBid,
            knownCurrentBid,
            knownHotQuestionId,
            preparedOnce,
            bidText,
            hotQuestion,
            false
        )
    }

    // One-second countdown; it never goes below zero and stays idle once remainSeconds reaches
    // zero.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000L)
            if (remainSeconds.value > 0L) {
                val next = remainSeconds.value - 1L
                remainSeconds.value = next
                if (next <= 0L) {
                    // 热题到期：清空热题并重新拉取
                    val expiredId = knownHotQuestionId.value
                    // The shown hot question is cleared on expiry even before the first prepare
                    // has finished.
                    hotQuestion.value = null
                    if (preparedOnce.value && expiredId.isNotEmpty()) {
                        // This reset changes the toast effect's keys, so an expiry can itself
                        // raise the update toast once prepared.
                        knownHotQuestionId.value = ""
                        knownCurrentBid.value = 0L
                        // 50 matches the initial defaults of minBid, bidText and knownMinBid.
                        knownMinBid.value = 50L
                        minBid.value = 50L
                        // Launched in the outer scope so the countdown loop keeps ticking while
                        // the refetch runs.
                        scope.launch {
                            fetchPrepare(
                                prepareRequestVersion,
                                questions,
                                loading,
                                nextPageToken,
                                pageMore,
                                selectedId,
                                model,
                                remainSeconds,
                                minBid,
                                knownMinBid,
                                knownCurrentBid,
                                knownHotQuestionId,
                                preparedOnce,
                                bidText,
                                hotQuestion,
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    LightUpSheetBody(
        loading.value,
        loadingMore.value,
        pageMore.value,
        submitting.value,
        questions.value,
        hotQuestion.value,
        selectedId.value,
        remainSeconds.value,
        minBid.value,
        bidText.value,
        { bidText.value = it },
        { selectedId.value = it },
        onDismiss,
        onAnswer,
        {
            loadMoreQuestions(
                scope,
                loading,
                loadingMore,
                submitting,
                pageMore,
                nextPageToken,
                model,
                remainSeconds,
                minBid,
                knownMinBid,
                knownCurrentBid,
                knownHotQuestionId,
                preparedOnce,
                bidText,
                hotQuestion,
                questions,
                selectedId
            )
        },
        { qid: String, bid: Long ->
            doSubmit(
                submitMutex,
                scope,
                submitting,
                minBid,
                model,
                remainSeconds,
                knownMinBid,
                knownCurrentBid,
                knownHotQuestionId,
                preparedOnce,
                bidText,
                hotQuestion,
                onSuccess,
                questions,
                qid,
                bid
            )
        }
    )
}
