/*
 * Shows a bottom sheet where the user picks one of their questions and bids coins to put it in a
 * timed hot slot. showAskPlanetLightUpSheet takes a snapshot of the model's current hot question
 * and remaining seconds, then hosts LightUpSheetContent, which owns all sheet state as remembered
 * MutableState objects and passes them to top-level helpers that write them directly. fetchPrepare
 * loads the prepare data on first show, every three seconds while no submit runs, after each model
 * hot-slot sync tick and when the countdown expires; a request version counter lets a stale
 * response do no more than fill an empty list. LightUpSheetBody is stateless UI that pages through
 * loadMoreQuestions when scrolled to the bottom and bids through doSubmit, which serialises
 * submissions with a Mutex and the submitting flag. A fingerprint of the known hot id and bids
 * drives a debounced toast whenever the light-up state changes after the first load.
 */
package business.find

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.AskPlanetQuestion
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showBottomSheetDialog
import platform.util.currentTimeMillis
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import platform.util.toast
import platform.util.log
import androidx.compose.runtime.MutableState
import business.find.bean.LightupPrepareBean
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import business.account.model.singleton.widget.AccountAvatar
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.getScreenSizeDp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.fillMaxHeight
import business.model.bean.Time

/**
 * Palette for the sheet: LightUpSheetBg fills the dialog sheet and the preview container, and the
 * other values tint the bid box, the bid input, the border of the selected row, the highlighted
 * numbers in the rule text and the hot question card.
 */
private val LightUpSheetBg = Color(0xFF2A2E5B)
private val LightUpCardBg = Color(0xFF3D457E)
private val LightUpBidBoxBg = Color(0xFF4F4C84)
private val LightUpInputBg = Color(0xFF35346B)
private val LightUpSelectedBorder = Color(0xFF9B7DFF)
private val LightUpHighlight = Color(0xFFFFB800)
private val LightUpHotRowBg = Color(0xFF5A3D6A)
/**
 * Opens the light-up sheet from outside Compose. It reads the model synchronously before the
 * dialog shows, so the sheet can render the current hot question and its countdown before the
 * first prepare request returns; all later state lives inside LightUpSheetContent.
 */
fun showAskPlanetLightUpSheet(
    model: AskPlanetModel,
    scope: CoroutineScope,
    onAnswer: (AskPlanetQuestion) -> Unit = {},
) {
    // Seconds since the epoch, the same unit as model.hotSlotExpireAt, which is compared against
    // it below.
    val nowSec = currentTimeMillis() / 1000
    // A question counts as hot only while the slot has not expired; once hotSlotExpireAt is at or
    // before now, no question qualifies even if one still carries the isHotSlot flag.
    val hotQuestionRaw = model.questions.firstOrNull { it.isHotSlot && model.hotSlotExpireAt > nowSec }
    val hotSlotExpire = model.hotSlotExpireAt
    // Builds the hot question from q.copy() rather than from q itself; account is assigned from
    // the source question, resolveAccountId is rerun and isHotSlot is set to true on the result.
    val hotQuestion = hotQuestionRaw?.let { q ->
        q.copy().apply {
            account = q.account
            resolveAccountId()
            isHotSlot = true
        }
    }
    // Seconds left in the slot, or zero once it has expired. For example, hotSlotExpireAt 1060
    // with nowSec 1000 gives 60, and this value seeds the sheet's one-second countdown.
    val remainSec = if (hotSlotExpire > nowSec) (hotSlotExpire - nowSec).coerceAtLeast(0L) else 0L

    // The sheet is three quarters of the screen high, the same ratio LightUpSheetBody gives its
    // own root Box. The content lambda receives dismiss, which both wrappers below close over.
    showBottomSheetDialog(
        {},
        sheetColor = LightUpSheetBg,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        heightRatio = 0.75f,
    ) { dismiss ->
        val handleAnswer = remember(dismiss, onAnswer) {
            { selected: AskPlanetQuestion ->
                dismiss()
                // dismiss() has already been called on the line above, so the answer callback runs
                // after the sheet has been asked to close.
                onAnswer(selected)
            }
        }
        // A hot slot always lasts at least 600 seconds
        val handleBid = remember(model, dismiss) {
            { question: AskPlanetQuestion?, amount: Long ->
                if (question != null) model.applyHotSlot(question, amount.coerceAtLeast(600L))
                // handleBid reaches doSubmit as its onSuccess callback. A null question skips
                // applyHotSlot, but the sheet is still dismissed and model.syncHotSlot still runs,
                // in that order.
                dismiss()
                model.syncHotSlot()
            }
        }
        // Only the opening snapshot of the hot question and remaining seconds is passed in.
        // LightUpSheetContent copies them into its own remembered state and never reads these
        // parameters again.
        LightUpSheetContent(
            scope,
            model,
            hotQuestion,
            remainSec,
            dismiss,
            handleAnswer,
            handleBid,
        )
    }
}

/**
 * Owns every piece of sheet state as remembered MutableState objects and passes them by reference
 * to the top-level helpers. Four effects run beside the UI: the debounced change toast, the
 * initial load with three-second polling, a reaction to the model's hot-slot sync tick, and the
 * one-second countdown. All rendering goes through the stateless LightUpSheetBody.
 */
@Composable
private fun LightUpSheetContent(
    scope: CoroutineScope,
    model: AskPlanetModel,
    initialHotQuestion: AskPlanetQuestion?,
    initialRemainSeconds: Long,
    onDismiss: () -> Unit,
    onAnswer: (AskPlanetQuestion) -> Unit,
    onSuccess: (AskPlanetQuestion?, Long) -> Unit
) {
    // Stays true until the first fetchPrepare finishes, whether it succeeds or fails. While it is
    // true the body shows its loading text and the submit button ignores clicks.
    val loading = remember { mutableStateOf(true) }
    val loadingMore = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    // Guards doSubmit together with the submitting flag, so a second tap while a submit is in
    // flight returns at once.
    val submitMutex = remember { Mutex() }
    val questions = remember { mutableStateOf(emptyList<AskPlanetQuestion>()) }
    // Token for the next page, or null when the last response had none; loadMoreQuestions stops
    // when it is null.
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val pageMore = remember { mutableStateOf(false) }
    val hotQuestion = remember { mutableStateOf(initialHotQuestion) }
    val selectedId = remember { mutableStateOf<String?>(null) }
    val remainSeconds = remember { mutableStateOf(initialRemainSeconds) }
    // minBid is what the body displays and what it falls back to when the bid text is empty.
    // knownMinBid, knownCurrentBid and knownHotQuestionId only feed the change fingerprint.
    // applyPrepareMeta writes minBid and knownMinBid together, and the countdown resets both to 50
    // on expiry.
    val minBid = remember { mutableStateOf(50L) }
    // Starts as "50" and is replaced with the server's default bid only on the first prepare, so
    // later polls never overwrite what the user typed.
    val bidText = remember { mutableStateOf("50") }
    val knownMinBid = remember { mutableStateOf(50L) }
    val knownCurrentBid = remember { mutableStateOf(0L) }
    // 只有倒计时仍在进行时才记住初始热题 id
    val knownHotQuestionId = remember {
        // A null initial hot question also yields a blank id, which is the same value the sheet
        // uses everywhere for "no hot slot".
        val id = initialHotQuestion?.id ?: ""
        mutableStateOf(if (initialRemainSeconds > 0L) id else "")
    }
    // Becomes true after the first applyPrepareMeta and stays true. It gates the change toast, the
    // one-time seeding of bidText, applyHotFromModelBoard and the refetch on expiry.
    val preparedOnce = remember { mutableStateOf(false) }
    // Counter that each fetchPrepare call bumps; a response whose version no longer matches is
    // treated as stale.
    val prepareRequestVersion = remember { mutableStateOf(0) }
    // lightUpToastArmed turns true once the first fingerprint is stored as a baseline.
    // lastLightUpToastFp holds the fingerprint that was last announced, so the toast fires only on
    // later changes.
    val lightUpToastArmed = remember { mutableStateOf(false) }
    val lastLightUpToastFp = remember { mutableStateOf("") }

    // Restarts whenever preparedOnce or one of the fingerprint inputs changes. A restart cancels
    // any run still waiting in the delay below, so a burst of writes, such as applyPrepareMeta
    // setting all three known values in one pass, ends in a single comparison.
    LaunchedEffect(
        preparedOnce.value,
        knownHotQuestionId.value,
        knownMinBid.value,
        knownCurrentBid.value
    ) {
        // Nothing is compared before the first prepare, so the seeded defaults never count as a
        // change.
        if (!preparedOnce.value) {
            return@LaunchedEffect
        }
        // For example, hot id "q7", minimum 80 and current bid 120 give "q7|80|120", and a blank
        // id with the defaults gives "|50|0".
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
        // Recomputed after the wait because the values can still move during it. If they have
        // returned to the fingerprint that was last announced, no toast is shown.
        val fpSettled = lightUpStateFingerprint(knownHotQuestionId, knownMinBid, knownCurrentBid)
        if (fpSettled != lastLightUpToastFp.value) {
            lastLightUpToastFp.value = fpSettled
            toast("点亮状态已更新")
        }
    }

    // Loads the first page with needQuestions set to true, which also reports errors, then polls
    // every three seconds with needQuestions set to false. A silent poll replaces the list only
    // when it is empty, so pages appended by scrolling survive polling. The loop ends when the
    // effect is cancelled with the composition.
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
            // Polls are skipped while a submit runs, so a refresh cannot rewrite minBid or the hot
            // question mid-submit. The three-second wait still applies before the next check.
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

    // Keyed on the companion counter AskPlanetModel.hotSlotSyncTick, so every change of that value
    // restarts this effect.
    LaunchedEffect(AskPlanetModel.hotSlotSyncTick) {
        // Values of zero or below are ignored, so this effect does nothing until the counter is
        // positive.
        if (AskPlanetModel.hotSlotSyncTick <= 0) {
            return@LaunchedEffect
        }
        // Waits 80 ms, copies the hot slot from the model's board, then checks it against the
        // server with a silent fetchPrepare. The server result is applied last, so it wins.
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

    // One-second countdown for the hot slot. It decrements only while remainSeconds is positive. A
    // positive value written later by a fetch or by applyHotFromModelBoard resumes ticking on the
    // next second, because the loop reads the state on every pass.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000L)
            if (remainSeconds.value > 0L) {
                // For example, 1 becomes 0 here, which enters the expiry branch exactly once; at 0
                // the outer check stops any further decrement.
                val next = remainSeconds.value - 1L
                remainSeconds.value = next
                if (next <= 0L) {
                    // 热题到期：清空热题并重新拉取
                    val expiredId = knownHotQuestionId.value
                    hotQuestion.value = null
                    // The known values are reset only after the first prepare and only when a hot
                    // id was known, so each expired slot triggers one refetch. The reset changes
                    // the fingerprint, so the toast effect may announce it.
                    if (preparedOnce.value && expiredId.isNotEmpty()) {
                        knownHotQuestionId.value = ""
                        knownCurrentBid.value = 0L
                        knownMinBid.value = 50L
                        minBid.value = 50L
                        // Launched on the outer scope instead of awaited in this loop, so the
                        // countdown keeps running while the request is pending.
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

    // Passes state values down and callbacks up. Bid text and selection are written straight into
    // state, while paging and submission go through helpers that receive the same state objects.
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
            // Arguments bind by position: loading, loadingMore, submitting and pageMore land in
            // isRefreshing, isLoadingMore, isFinished and hasMoreState. Paging therefore also
            // stops while a submit runs.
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
                submitMutex = submitMutex,
                scope = scope,
                submitting = submitting,
                minBid = minBid,
                model = model,
                remainSeconds = remainSeconds,
                knownMinBid = knownMinBid,
                knownCurrentBid = knownCurrentBid,
                knownHotQuestionId = knownHotQuestionId,
                preparedOnce = preparedOnce,
                bidText = bidText,
                hotQuestion = hotQuestion,
                onSuccess = onSuccess,
                questions = questions,
                questionId = qid,
                bidUsing = bid
            )
        }
    )
}

// State accessors for the light-up sheet, plus helpers that map prepared data and apply it to the sheet state.

private fun isLoading(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isLoadingMore(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLoadingMore(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSubmitting(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setSubmitting(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getQuestions(state: MutableState<List<AskPlanetQuestion>>): List<AskPlanetQuestion> {
    return state.value
}

private fun getNextPageToken(state: MutableState<String?>): String? {
    return state.value
}

private fun hasPageMore(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setHasPageMore(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getHotQuestion(state: MutableState<AskPlanetQuestion?>): AskPlanetQuestion? {
    return state.value
}

private fun getSelectedId(state: MutableState<String?>): String? {
    return state.value
}

private fun getRemainSeconds(state: MutableState<Long>): Long {
    return state.value
}

private fun setRemainSeconds(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun getMinBid(state: MutableState<Long>): Long {
    return state.value
}

private fun setMinBid(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun getBidText(state: MutableState<String?>): String? {
    return state.value
}

private fun getKnownMinBid(state: MutableState<Long>): Long {
    return state.value
}

private fun setKnownMinBid(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun getKnownCurrentBid(state: MutableState<Long>): Long {
    return state.value
}

private fun setKnownCurrentBid(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun getKnownHotQuestionId(state: MutableState<String?>): String? {
    return state.value
}

private fun isPreparedOnce(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPreparedOnce(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getPrepareRequestVersion(state: MutableState<Int>): Int {
    return state.value
}

private fun setPrepareRequestVersion(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun isLightUpToastArmed(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setLightUpToastArmed(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getLastLightUpToastFp(state: MutableState<String>): String {
    return state.value
}

/**
 * Returns the bean's question list, or an empty list for a null bean. Before returning, it
 * attaches to each question the account found in accountMap under its accountId. The question
 * objects are changed in place, and a missing map entry sets account to null before
 * resolveAccountId runs.
 */
private fun mapPrepareQuestions(bean: LightupPrepareBean?): List<AskPlanetQuestion> {
    val list = bean?.questions ?: emptyList()
    for (q in list) {
        q.account = bean?.accountMap?.get(q.accountId)
        q.resolveAccountId()
    }
    return list
}

// Joins the known hot question id and both known bids into one key.
private fun lightUpStateFingerprint(
    knownHotQuestionId: MutableState<String>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    hotQuestionId: String? = knownHotQuestionId.value,
    minBid: Long = getKnownMinBid(knownMinBid),
    currentBid: Long = getKnownCurrentBid(knownCurrentBid)
): String = listOf(hotQuestionId, minBid, currentBid).joinToString("|")

/**
 * Applies the part of a prepare response that is not the list: countdown, minimum bid, fingerprint
 * inputs, the one-time bid seeding and the hot question. fetchPrepare passes the pair from
 * resolveHotFallback as fallbackHot and fallbackRemain.
 */
internal fun applyPrepareMeta(
    model: AskPlanetModel?,
    remainSeconds: MutableState<Long>,
    minBid: MutableState<Long>,
    knownMinBid: MutableState<Long>,
    knownCurrentBid: MutableState<Long>,
    knownHotQuestionId: MutableState<String>,
    preparedOnce: MutableState<Boolean>,
    bidText: MutableState<String>,
    hotQuestion: MutableState<AskPlanetQuestion?>,
    prepare: LightupPrepareBean?,
    fallbackHot: AskPlanetQuestion? = null,
    fallbackRemain: Long? = null
) {
    // A positive fallbackRemain wins; otherwise the server's remainSeconds is used, and otherwise
    // zero. A fallbackRemain of 0 and a null one both fall through.
    val remain = fallbackRemain?.takeIf { it > 0 } ?: prepare?.remainSeconds ?: 0L
    // A missing or non-positive minimum becomes 50, the sheet's starting value. The default bid in
    // turn falls back to that minimum, so minBid 0 with no defaultBid seeds "50".
    val minB = prepare?.minBid?.takeIf { it > 0 } ?: 50L
    val current = prepare?.currentBid ?: 0L
    val defB = prepare?.defaultBid?.takeIf { it > 0 } ?: minB
    val serverHot = prepare?.hotQuestion.takeIf { it?.id?.isNotEmpty() == true }
    // An expired or absent slot yields no hot question at all. Otherwise the server's hot
    // question, when it has an id, is preferred over the fallback.
    val hot = when {
        remain <= 0 -> null
        serverHot != null -> serverHot
        fallbackHot?.id?.isNotEmpty() == true -> fallbackHot
        else -> null
    }
    // The known hot id is blank whenever the slot is not running, so "no slot" always produces the
    // same fingerprint.
    val hid = if (remain > 0) hot?.id ?: "" else ""
    setRemainSeconds(remainSeconds, remain)
    setMinBid(minBid, minB)
    setKnownMinBid(knownMinBid, minB)
    setKnownCurrentBid(knownCurrentBid, current)
    knownHotQuestionId.value = hid
    // preparedOnce is read before the next line sets it, so only the very first prepare writes the
    // default bid into bidText.
    if (!isPreparedOnce(preparedOnce)) {
        bidText.value = defB.toString()
    }
    setPreparedOnce(preparedOnce, true)
    // The account is taken from accountMap first, then from the account already on the question,
    // then from the model's question with the same id. The also block runs only for a non-null hot
    // question, which already implies remain > 0.
    hotQuestion.value = hot?.also {
        it.account = prepare?.accountMap?.get(it.accountId) ?: it.account
            ?: model?.questions?.find { q -> q.id == it.id }?.account
        it.resolveAccountId()
        it.isHotSlot = remain > 0
    }.takeIf { remain > 0 }
}

/**
 * Copies the model's in-memory hot slot into the sheet state, and only after the first prepare.
 * The sheet passes its preparedOnce, knownHotQuestionId, remainSeconds, hotQuestion and
 * knownCurrentBid states, in that order.
 */
private fun applyHotFromModelBoard(
    model: AskPlanetModel,
    lightUpChargeLoaded: MutableState<Boolean>,
    selectedLightUpId: MutableState<String>,
    hotSlotRemainSeconds: MutableState<Long>,
    hotSlotQuestion: MutableState<AskPlanetQuestion?>,
    hotSlotCharge: MutableState<Long>,
) {
    if (!isPreparedOnce(lightUpChargeLoaded)) return
    val nowSec = currentTimeMillis() / 1000
    val board = model.questions.find { it.isHotSlot && !it.id.isNullOrEmpty() }
    // A flagged question on the board counts only while hotSlotExpireAt is still in the future.
    // For example, expiry 1060 at nowSec 1000 is active with 60 seconds left.
    val active = board != null && model.hotSlotExpireAt > nowSec
    val hid = if (active) board!!.id else ""
    val remain = if (active) (model.hotSlotExpireAt - nowSec).coerceAtLeast(0L) else 0L
    selectedLightUpId.value = hid
    setRemainSeconds(hotSlotRemainSeconds, remain)
    if (active) {
        board!!.isHotSlot = true
        hotSlotQuestion.value = board
    } else {
        hotSlotQuestion.value = null
        // When no slot is active, the current bid is reset to 0 and the minimum bid keeps its
        // value.
        setKnownCurrentBid(hotSlotCharge, 0)
    }
}

/**
 * Replaces or extends the question list from a prepare response, then updates paging and keeps the
 * selection valid. The calls from fetchPrepare always replace.
 */
internal fun applyPrepareQuestions(
    questions: MutableState<List<AskPlanetQuestion>>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    selectedId: MutableState<String?>,
    prepare: LightupPrepareBean?,
    append: Boolean
) {
    val incoming = mapPrepareQuestions(prepare)
    val merged = if (append) {
        val existing = questions.value.map { it.id }.toHashSet()
        // Append mode drops questions with blank ids and ids already present. For example,
        // existing a and b plus incoming b, c and a blank id give a, b, c. Replace mode takes the
        // incoming list unchanged.
        questions.value + incoming.filter { it.id.isNotEmpty() && it.id !in existing }
    } else {
        incoming
    }
    questions.value = merged
    nextPageToken.value = prepare?.nextPageToken?.takeIf { it.isNotEmpty() }
    // More pages are offered only when the server says so and a non-blank token came back. A blank
    // token becomes null and turns paging off.
    pageMore.value = prepare?.pageMore == true && !nextPageToken.value.isNullOrEmpty()
    val firstId = selectedId.value
    // If the selection is no longer in the list, it moves to the first question, or to null when
    // the list is empty. A selection that is still present is kept across refreshes.
    if (firstId == null || questions.value.none { it.id == firstId }) {
        selectedId.value = questions.value.firstOrNull()?.id
    }
}

/**
 * Returns the server's hot question and its remaining seconds only when both are usable. For
 * example, remainSeconds 120 with hot id "x" gives ("x", 120), while 0 seconds or a blank id gives
 * (null, null).
 */
private suspend fun resolveHotFallback(bean: LightupPrepareBean?): Pair<AskPlanetQuestion?, Long?> {
    val serverHot = bean?.hotQuestion.takeIf { it?.id?.isNotEmpty() == true }
    val remain = bean?.remainSeconds ?: 0L
    return when {
        remain > 0 && serverHot != null -> serverHot to remain
        else -> null to null
    }
}

// Requests the light-up preparation data and then refreshes the sheet state on the main dispatcher.
internal suspend fun fetchPrepare(
    prepareRequestVersion: MutableState<Int>,
    questions: MutableState<List<AskPlanetQuestion>>,
    loading: MutableState<Boolean>,
    nextPageToken: MutableState<String?>,
    pageMore: MutableState<Boolean>,
    selectedId: MutableState<String?>,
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
    val currentVersion = requestVersion

    try {
        // Always asks for the first page of 20 with no token. fetchPrepare does not switch
        // dispatcher itself, so this request runs in the calling coroutine's context.
        val bean: LightupPrepareBean? = UserApi.lightupPrepare(20, null)?.data
        val (resolvedHot, resolvedRemain) = resolveHotFallback(bean)

        // All state writes for this response happen on the main dispatcher.
        withContext(Dispatchers.Main) {
            // Another fetchPrepare started after this one, for example a poll overlapping the
            // sync-tick refresh, so this response is stale. Its metadata is discarded, but it
            // still fills the list when the list is empty.
            if (currentVersion != prepareRequestVersion.value) {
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
            // Silent polls pass needQuestions as false and only fill an empty list, so pages
            // already appended stay in place. The metadata is applied on every successful, current
            // response.
            if (needQuestions || questions.value.isEmpty()) {
                applyPrepareQuestions(
                    questions, nextPageToken, pageMore, selectedId, bean, false,
                )
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Errors from a stale request are ignored. Otherwise loading ends, and only the
            // initial load with needQuestions set to true shows the error toast.
            if (currentVersion != prepareRequestVersion.value) return@withContext
            loading.value = false
            if (needQuestions) {
                e.toast("加载失败")
            }
        }
    }
}

/**
 * Stateless UI for the sheet: every value comes in as a parameter and every user action goes out
 * through a callback. Local helpers hide the keyboard before each action, a scroll watcher drives
 * paging, and the submit button is overlaid at the bottom of the root Box.
 */
@Composable
fun LightUpSheetBody(
    loading: Boolean,
    loadingMore: Boolean = false,
    pageMore: Boolean = false,
    submitting: Boolean,
    questions: List<AskPlanetQuestion>,
    hotQuestion: AskPlanetQuestion?,
    selectedId: String?,
    remainSeconds: Long,
    minBid: Long,
    bidText: String,
    onBidTextChange: (String) -> Unit,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    onAnswer: (AskPlanetQuestion) -> Unit = {},
    onLoadMore: () -> Unit = {},
    onSubmit: (String, Long) -> Unit,
) {
    val listState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // ✅ 使用 FocusRequester 统一收起键盘
    val bidFocusRequester = remember { FocusRequester() }

    // ✅ 监听列表滚动触底：AskPlanet 点亮弹窗的列表分页统一用“滚动到底”触发
    // 用 distinctUntilChanged 避免重复触发
    LaunchedEffect(listState, pageMore, loadingMore, questions.size) {
        // The collector reads pageMore and loadingMore as they were captured at launch, which is
        // why both are effect keys, and a new question count restarts it as well. A fresh flow
        // emits the current position first, so a list still scrolled to the bottom after an append
        // can request the next page.
        snapshotFlow { listState.value to listState.maxValue }
            .distinctUntilChanged()
            .collect { (value, max) ->
                if (!pageMore || loadingMore) return@collect
                // max > 0 means the content is taller than its viewport, so a short list that
                // never scrolls does not trigger paging from here.
                if (value >= max && max > 0) {
                    onLoadMore()
                }
            }
    }

    // Both steps are wrapped in runCatching, so a failure while clearing focus or hiding the
    // keyboard never stops the close, select or submit that follows.
    fun hideBidKeyboard() {
        // ✅ 先让输入框失焦，再收起系统键盘
        runCatching { bidFocusRequester.freeFocus() }
        runCatching { keyboardController?.hide() }
    }

    // ✅ 关闭：先收起键盘，再关闭弹窗
    fun onCloseClick() {
        hideBidKeyboard()
        onDismiss()
    }

    // ✅ 选中问题：仅负责选中，并收起键盘
    fun onQuestionSelect(q: AskPlanetQuestion) {
        hideBidKeyboard()
        onSelect(q.id)
    }

    // ✅ 点亮提交：收起键盘后提交选中的问题
    fun onSubmitClick() {
        hideBidKeyboard()
        // Submits only a non-blank id that is still in the current list; otherwise the tap just
        // hides the keyboard.
        val target = selectedId?.takeIf { id -> id.isNotEmpty() && questions.any { it.id == id } } ?: return
        // The text field keeps digits only, so toLongOrNull fails only on empty text, and minBid
        // is sent in that case. For example, "" with minBid 50 submits 50.
        onSubmit(target, bidText.toLongOrNull() ?: minBid)
    }

    // ✅ 点击热门问题：回调并收起键盘
    fun onHotQuestionClick(question: AskPlanetQuestion) {
        hideBidKeyboard()
        onAnswer(question)
    }

    // The root is 75% of the screen high, the same ratio the dialog was opened with. A tap on any
    // empty area hides the keyboard.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(getScreenSizeDp().height * 0.75f)
            .imePadding()
            .navigationBarsPadding()
            // ✅ 点击空白区域收起键盘
            .noIndicationClickable {
                hideBidKeyboard()
            }
    ) {
        // The 72 dp bottom padding leaves room for the submit button drawn over this column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = 14.dp, bottom = 72.dp)
        ) {
            // ✅ 标题居中
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "点亮问题",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                ResImage(
                    Res.drawable.ic_panel_gray_close,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(24.dp)
                        .noIndicationClickable {
                            onCloseClick()
                        },
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

            // The hot card needs both a question and a running countdown; otherwise a prompt text
            // takes its place.
            if (hotQuestion != null && remainSeconds > 0L) {
                LightUpHotQuestionCard(
                    question = hotQuestion,
                    remainSeconds = remainSeconds,
                    onAnswer = {
                        onHotQuestionClick(hotQuestion)
                    },
                    modifier = Modifier.padding(top = 12.dp, bottom = 16.dp)
                )
            } else {
                Text(
                    text = "想让更多人看到你的问题？快去点亮热门位吧",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp, bottom = 16.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }

            // ✅ 选择问题 + 竞价输入
            Text(
                text = "选择点亮问题：",
                color = Color.White,
                fontSize = 14.sp
            )

            // weight(1f) gives the list area whatever height is left after the title, the hot card
            // or prompt, and the bid box.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .weight(1f) // ✅ 填满剩余空间（根部为 Column，weight 在此合法）
                    .heightIn(min = 0.dp)
                    .background(color = Color(0xFF545293), shape = RoundedCornerShape(16.dp))
            ) {
                // Loading is checked before emptiness, so the empty placeholder appears only after
                // the first load has finished.
                when {
                    loading -> {
                        Text(
                            text = "努力加载中…",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(16.dp),
                            color = Color(0x99FFFFFF),
                            fontSize = 13.sp
                        )
                    }

                    questions.isEmpty() -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .padding(vertical = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            ResImage(
                                Res.drawable.empty_place_holder,
                                modifier = Modifier
                                    .width(90.dp)
                                    .aspectRatio(99f / 73f)
                            )
                            Text(
                                text = "还没有内容哦",
                                modifier = Modifier.padding(top = 12.dp),
                                color = Color(0xFFABAEAD),
                                fontSize = 14.sp
                            )
                        }
                    }

                    else -> {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(listState)
                                .padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Rows are emitted in list order without keys. A row is highlighted
                            // when its id equals selectedId.
                            questions.forEach { q ->
                                val selected = q.id == selectedId
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .then(
                                            if (selected) Modifier.border(2.dp, LightUpSelectedBorder, RoundedCornerShape(12.dp)) else Modifier
                                        )
                                        .background(color = Color(0xFF2C2B64), shape = RoundedCornerShape(12.dp))
                                        .noIndicationClickable {
                                            onQuestionSelect(q)
                                        }
                                        .padding(horizontal = 12.dp, vertical = 12.dp)
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Anonymous questions show a generic avatar chosen by the
                                        // account's gender flag instead of the account's own
                                        // avatar.
                                        if (q.isAnonymous) {
                                            ResImage(
                                                res = getAnonymousAvatar(q.account?.gender == Account.GENDER_MALE),
                                                modifier = Modifier.size(36.dp)
                                            )
                                        } else {
                                            AccountAvatar(
                                                account = q.account,
                                                size = 36.dp
                                            )
                                        }
                                        Text(
                                            text = "我的提问",
                                            modifier = Modifier
                                                .padding(start = 10.dp)
                                                .weight(1f),
                                            color = Color.White,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                        // formatRelativeTime treats createdAt as epoch
                                        // milliseconds, and a null time gives an empty string.
                                        Text(
                                            text = formatRelativeTime(q.time?.createdAt),
                                            color = Color(0x99FFFFFF),
                                            fontSize = 11.sp
                                        )
                                    }
                                    Text(
                                        text = q.content,
                                        modifier = Modifier
                                            .padding(start = 10.dp, top = 6.dp),
                                        color = Color.White,
                                        fontSize = 13.sp
                                    )
                                }
                            }

                            if (loadingMore) {
                                Text(
                                    text = "加载中…",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 8.dp),
                                    color = Color(0x99FFFFFF),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }

            Text(
                text = "咩币出价：",
                modifier = Modifier.padding(top = 14.dp),
                color = Color.White,
                fontSize = 14.sp
            )

            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .background(color = LightUpBidBoxBg, shape = RoundedCornerShape(16.dp))
                    // ✅ 点击空白区域收起键盘
                    .noIndicationClickable {
                        hideBidKeyboard()
                    }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ✅ 金额输入框居中
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(res = Res.drawable.coin, modifier = Modifier.size(28.dp))

                    // Input keeps digits only, at most 8 of them, so a typed bid never exceeds
                    // 99,999,999 and stays within Int range when doSubmit converts it with toInt.
                    // Pasted text such as "1a2" becomes "12".
                    BasicTextField(
                        value = bidText,
                        onValueChange = { s -> onBidTextChange(s.filter { it.isDigit() }.take(8)) },
                        modifier = Modifier
                            .widthIn(min = 32.dp, max = 60.dp)
                            .focusRequester(bidFocusRequester)
                            .background(color = LightUpInputBg, shape = RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center // ✅ 输入内容靠中
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        // ✅ 主动收起键盘：点击“完成/键盘动作”立即收起
                        keyboardActions = KeyboardActions(
                            onDone = { hideBidKeyboard() }
                        ),
                        singleLine = true
                    )
                }

                // ✅ 富文本：数字和时长突出显示
                val remainText = formatRemain(remainSeconds)
                // remainText comes from formatRemain, so 605 remaining seconds reads "10:05";
                // minBid is printed as it is.
                val rule = buildAnnotatedString {
                    append("目前点亮剩余时长")
                    withStyle(SpanStyle(color = LightUpHighlight)) { append(remainText) }
                    append("，本次替换需花费")
                    withStyle(SpanStyle(color = LightUpHighlight)) { append(minBid.toString()) }
                    append("咩币及以上，置顶时长为10min，期间别人也有可能顶掉你的问题哦！(注:竟价会在每日0点重置,请注意时间哦!)")
                }
                Text(
                    text = rule,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .noIndicationClickable { hideBidKeyboard() }, // ✅ 点击文字收起键盘
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
        }

        // ✅ 底部固定按钮：置于 Box 内叠加在底部（不受 weight 约束）
        val canSubmit = !loading && !submitting && !selectedId.isNullOrEmpty() && questions.any { it.id == selectedId }
        // canSubmit only dims the button. Clicks stay enabled whenever nothing is loading or
        // submitting, and onSubmitClick itself rejects a missing or stale selection. zIndex keeps
        // the button above the scrolling column it overlaps.
        Text(
            text = if (submitting) "点亮中..." else "点亮",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .zIndex(1f) // ✅ 确保按钮在“提问区”上层
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .alpha(if (canSubmit) 1f else 0.45f)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6B5AE0), Color(0xFF4A3CB0))
                    ),
                    shape = RoundedCornerShape(28.dp)
                )
                .noIndicationClickable(enabled = !submitting && !loading) {
                    onSubmitClick()
                }
                .padding(vertical = 14.dp),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Keyboard helper without exception handling: it clears focus first and then hides the keyboard,
 * and any exception from freeFocus reaches the caller.
 */
private fun hideBidKeyboard(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.freeFocus()
    keyboardController?.hide()
}

// The selected question must be in the list and the bid must reach the minimum before it is submitted.
private fun submitLightUpBid(
    questions: List<AskPlanetQuestion>,
    selectedQuestionId: String?,
    bidText: String,
    minBid: Long,
    onSubmit: (String, Long) -> Unit,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    // The input is valid only when the list is non-empty and contains the selected id. Anything
    // else ends with the keyboard hidden and a toast.
    if (questions.isNotEmpty() && !selectedQuestionId.isNullOrEmpty() &&
        questions.any { it.id == selectedQuestionId }
    ) {
        // Empty text counts as 0. With minBid 50, both "" and "30" are rejected with the
        // minimum-cost toast, while "50" is submitted.
        val bid = bidText.toLongOrNull() ?: 0L
        if (bid < minBid) {
            hideBidKeyboard(focusRequester, keyboardController)
            toast("本次替换需花费 " + minBid + "咩币 及以上")
            return
        }
        hideBidKeyboard(focusRequester, keyboardController)
        onSubmit(selectedQuestionId, bid)
        return
    }
    hideBidKeyboard(focusRequester, keyboardController)
    toast("请先去提问发布问题哦")
}

/**
 * Formats seconds as minutes:seconds with two-digit padding. Minutes are not folded into hours, so
 * 3725 gives "62:05", and negative input gives "00:00".
 */
private fun formatRemain(seconds: Long): String {
    val s = seconds.coerceAtLeast(0)
    val m = s / 60L
    val r = s % 60L
    return "${if (m < 10) "0$m" else "$m"}:${if (r < 10) "0$r" else "$r"}"
}

/**
 * Card for the running hot question: an avatar, content cut to two lines, an answer button for
 * other users' questions and a countdown badge pinned above the top-left corner.
 */
@Composable
private fun LightUpHotQuestionCard(
    question: AskPlanetQuestion,
    remainSeconds: Long,
    onAnswer: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .shadow(
                    6.dp,
                    RoundedCornerShape(16.dp),
                    clip = false,
                    ambientColor = Color(0x66E05A9A),
                    spotColor = Color(0x44C4B0FF)
                )
                .border(BorderStroke(1.dp, Color(0x88E8B0D0)), RoundedCornerShape(16.dp))
                .background(LightUpHotRowBg, RoundedCornerShape(16.dp))
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (question.isAnonymous) {
                ResImage(
                    res = getAnonymousAvatar(question.account?.gender == Account.GENDER_MALE),
                    modifier = Modifier.size(32.dp)
                )
            } else {
                AccountAvatar(
                    account = question.account,
                    size = 32.dp
                )
            }
            Text(
                text = question.content,
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                color = Color.White,
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The answer button is hidden for the user's own question, so onAnswer can only be
            // reached for other users' questions.
            if (!question.isOwnQuestion()) {
                Text(
                    text = "回答",
                    modifier = Modifier
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF6B5AE0), Color(0xFF4A3CB0))),
                            RoundedCornerShape(50)
                        )
                        .noIndicationClickable(onClick = onAnswer)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
        // The badge shows only while time remains, and its negative offset lifts it partly outside
        // the card.
        if (remainSeconds > 0) {
            Text(
                text = formatRemain(remainSeconds),
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = (-2).dp, y = (-8).dp)
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFFC94A8A), Color(0xFFE86AB0))),
                        RoundedCornerShape(50)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Relative age of a millisecond timestamp in whole minutes, hours or days, rounded down. Null or
 * non-positive input gives "".
 */
private fun formatRelativeTime(createdAt: Long?): String {
    val value = createdAt ?: return ""
    if (value <= 0) return ""
    // A timestamp in the future is clamped to 0 minutes and therefore falls into the first band.
    val minutes = ((currentTimeMillis() - value) / 60000L).coerceAtLeast(0)
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        // For example, 90 minutes falls in this band and shows 1 hour, while 1500 minutes falls
        // through to the last band and shows 1 day.
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        else -> "${minutes / (24 * 60)}天前"
    }
}

/**
 * Two anonymous sample questions created 12 and 30 minutes before now, used only by the preview.
 */
private fun previewLightUpQuestions(): List<AskPlanetQuestion> {
    val now = currentTimeMillis()
    return listOf(
        AskPlanetQuestion().apply {
            id = "1"
            content = "你们觉得独处和社交，哪种状态更让人放松呢？"
            isAnonymous = true
            time = Time(now - 12 * 60_000L, now - 12 * 60_000L)
        },
        AskPlanetQuestion().apply {
            id = "2"
            content = "你平时更喜欢用什么泡水养生?"
            isAnonymous = true
            time = Time(now - 30 * 60_000L, now - 30 * 60_000L)
        }
    )
}

/**
 * Renders LightUpSheetBody with local state and no network access. It has no hot question, a fixed
 * minimum of 30 and bid text starting at "30", and sits inside a dimmed full-screen box that
 * imitates the sheet.
 */
@Composable
private fun AskPlanetLightUpSheetPreview() {
    var draft by remember { mutableStateOf("1") }
    var leaveReason by remember { mutableStateOf("30") }
    val questions = remember { previewLightUpQuestions() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000)),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.75f)
                .background(LightUpSheetBg, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LightUpSheetBody(
                loading = false,
                submitting = false,
                questions = questions,
                hotQuestion = null,
                selectedId = questions.firstOrNull()?.id ?: draft,
                remainSeconds = 0L,
                minBid = 30L,
                bidText = leaveReason,
                onBidTextChange = { leaveReason = it },
                onSelect = { draft = it },
                onDismiss = {},
                onSubmit = { _, _ -> }
            )
        }
    }
}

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
    selectedIdState: MutableState<String?>
) {
    // Returns early when the first load is still running, a page load is already running, a submit
    // is in flight (passed in as isFinished) or the server reported no more pages.
    if (isRefreshing.value || isLoadingMore.value || isFinished.value || !hasMoreState.value) return
    // A null token also ends paging, even when hasMoreState is true.
    val pageToken = nextPageTokenState.value ?: return

    // The flag is set before launching, so a second scroll event that arrives before the coroutine
    // starts is rejected by the guard above.
    isLoadingMore.value = true
    // The request runs on the IO dispatcher in the caller's scope, and every state write happens
    // after switching back to Main.
    scope.launch(Dispatchers.IO) {
        try {
            val response = UserApi.lightupPrepare(
                pageSize = 20,
                pageToken = pageToken,
            )
            val data: LightupPrepareBean? = response?.data

            // With no data, the list, token and page flag keep their values, so the next scroll to
            // the bottom asks for the same page again.
            withContext(Dispatchers.Main) {
                // A missing body only clears the loading flag.
                if (data == null) {
                    isLoadingMore.value = false
                } else loadMorePrepareApply(
                    prepare = data,
                    loadingMore = isLoadingMore,
                    model = model,
                    remainSeconds = remainSecondsState,
                    minBid = minBidState,
                    knownMinBid = knownMinBid,
                    knownCurrentBid = knownCurrentBid,
                    knownHotQuestionId = knownHotQuestionId,
                    preparedOnce = preparedOnceState,
                    bidText = bidAmountState,
                    hotQuestion = hotQuestionState,
                    questions = questionsState,
                    nextPageToken = nextPageTokenState,
                    pageMore = hasMoreState,
                    selectedId = selectedIdState,
                )
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // The next scroll to the bottom may try again.
                isLoadingMore.value = false
                log(e)
            }
        }
    }
}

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
    onSuccess: (AskPlanetQuestion?, Long) -> Unit,
) {
    // tryLock does not suspend, so a second tap while a submit holds the lock returns at once
    // instead of waiting.
    if (!submitMutex.tryLock()) return
    // The submitting flag is checked as well; when it is still set, the lock is released again so
    // it does not stay held.
    if (submitting.value) {
        submitMutex.unlock()
        return
    }
    // Set before launching. While it is true, the polling loop and loadMoreQuestions skip their
    // work and the button shows its busy text.
    submitting.value = true
    scope.launch(Dispatchers.IO) {
        try {
            val prepRes = UserApi.lightupPrepare(20, null)
            // The minimum is read again from a fresh prepare call, and a missing or non-positive
            // server value falls back to the sheet's current minBid. For example, if the server
            // reports 80 against a bid of 60, the submit stops at the check below with
            // showSubmitCost(80, ...).
            val liveMin = if ((prepRes?.data?.minBid ?: 0L) > 0L) prepRes!!.data!!.minBid else minBid.value
            withContext(Dispatchers.Main) {
                // The fresh prepare response is applied to the sheet on Main before the bid is
                // checked against it.
                applyPrepareOnSubmit(prepRes?.data, model, remainSeconds, minBid, knownMinBid, knownCurrentBid, knownHotQuestionId, preparedOnce, bidText, hotQuestion)
            }
            if (bidUsing < liveMin) {
                withContext(Dispatchers.Main) {
                    showSubmitCost(liveMin, submitting)
                }
                return@launch
            }
            // The bid is sent as an Int. Typed bids are capped at eight digits by the text field,
            // which always fits.
            UserApi.lightupPlanetQuestion(questionId, bidUsing.toInt())
            withContext(Dispatchers.Main) {
                markHotSuccess(onSuccess, questions, questionId)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                handleLightUpSubmitError(e, bidUsing, scope, submitting, model, remainSeconds, minBid, knownMinBid, knownCurrentBid, knownHotQuestionId, preparedOnce, bidText, hotQuestion)
            }
        } finally {
            // Runs on every path, including the early return for a low bid and any exception.
            // Unlocking from this IO coroutine is allowed because tryLock was called without an
            // owner.
            if (submitMutex.isLocked) submitMutex.unlock()
        }
    }
}
