/*
 * Runs a tavern match from start to finish through shared fields on TavernPageModel:
 * matchStartInFlight, matchState, activeMatchType and matchPollingJob. startTavernMatch asks the
 * server to start matching. Only after the server accepts does it start the timer, lower the
 * remaining count and launch one polling job. applyMatchSuccess accepts a match only while
 * matchState is 1, then opens the hidden anonymous conversation and the tavern chat. leaveMatch
 * stops polling and asks the server for a match first, so a match found during cancel is applied
 * instead of leaving the queue.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.widget.dialog.showProgressDialog

/** 按性别筛选的匹配价格（金币）；0 任意，1 男，2 女。 */
internal fun TavernPageModel.getCoinsPrice(): Int? = tavernInfo?.paying_price?.let {
    // The price depends on the model's genderState, not on any argument. Any value other than 1 or
    // 2 falls back to the any-gender price, and a missing tavernInfo or paying_price gives null.
    when (genderState) {
        1 -> it.price_gender_man
        2 -> it.price_gender_women
        else -> it.price_gender_any
    }
}

/**
 * 开始匹配：服务端受理后进入匹配中，60 秒内轮询结果（匹配通知先到也会结束轮询）。
 * [matchType] 0 普通，1 同城、2 定位（[cityValue] 为城市参数），3、4 道具匹配；1–4 都带进聊天页（横幅或效果卡）。
 */
internal suspend fun startTavernMatch(
    model: TavernPageModel,
    matchStartTime: MutableState<Long>,
    genderSelection: Int,
    matchType: Int = 0,
    cityValue: String = "",
) {
    // Returns silently while a start request is pending or matching is already underway, so
    // repeated taps send no second request.
    if (model.matchStartInFlight || model.matchState == 1) return
    withContext(Dispatchers.Main) {
        model.matchStartInFlight = true
        model.activeMatchType = matchType
    }
    try {
        // If this request throws, the timer, the count decrement and the polling job are never
        // started.
        UserApi.tavernMatchStart(genderSelection, type = matchType, value = cityValue)
        withContext(Dispatchers.Main) {
            TavernStartMatchTimer(model, matchStartTime)()
            model.decrementTimesLeft()
            // Any earlier polling job is cancelled before the new one is stored, so only the job
            // kept in matchPollingJob polls for this model.
            model.matchPollingJob?.cancel()
            model.matchPollingJob = model.viewModelScope.launch(Dispatchers.IO) {
                tavernMatchPolling(model, matchStartTime)
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops. Every other failure runs cleanup
        // and the failure handler on Main.
        throw e
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            tavernMatchCleanup(model)
            tavernMatchFailure(model, e, matchStartTime)
        }
    }
}

/**
 * 匹配成功：结束匹配状态，建立（隐藏的）匿名会话并进入酒馆聊天。
 */
internal suspend fun applyMatchSuccess(
    model: TavernPageModel,
    matchStartTimeState: MutableState<Long>,
    targetAccount: Account?,
) {
    // A null account or an empty id returns here without touching the match state.
    val target = targetAccount?.takeIf { it.id.isNotEmpty() } ?: return
    // Only a match in progress (state 1) is applied. Setting state 2 at once makes a second report
    // of the same match return here, for example when both the notification and the poll arrive.
    if (model.matchState != 1) return
    model.matchState = 2
    model.matchPollingJob?.cancel()
    model.matchPollingJob = null
    matchStartTimeState.value = 0L
    // The type is kept only for prop matches 1–4, otherwise 0. It is cleared on the model before
    // the suspending steps below.
    val propMatchType = model.activeMatchType.takeIf { it in 1..4 } ?: 0
    model.activeMatchType = 0
    // Returning here leaves matchState at 2 with polling already stopped.
    val client = WelbelioClient.getOrCreateClient("work") ?: return
    val conversation = withContext(Dispatchers.IO) {
        client.getOrCreateMemberConversationSync(
            target.toMemberSync(),
            AccountManager.account.toMemberSync(false),
            hideOnCreate = true,
        ).first
    }
    // matchState goes back to 0 only once the conversation exists; then the chat opens and the
    // tavern data reloads.
    model.matchState = 0
    navigateToTavernIm(conversation, model, propMatchType)
    model.loadTavernData()
}

/**
 * 取消匹配：告诉服务端离开匹配队列；期间匹配到人则照常进入聊天，否则回到未匹配。
 */
internal suspend fun leaveMatch(
    model: TavernPageModel,
    matchStartTime: MutableState<Long>,
    showLoading: Boolean = true,
) {
    // Polling stops first, then the server is asked whether a match already exists before the
    // queue is left.
    suspend fun leave() {
        model.matchPollingJob?.cancel()
        model.matchPollingJob = null
        // A failed lookup counts as no match, so the leave request still goes out.
        val matched = try {
            UserApi.tavernMatchGet()?.data?.takeIf { it.id.isNotEmpty() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A match found during cancel takes priority: it is applied through TavernLeaveMatchApply
        // and the queue is not left.
        if (matched != null) {
            withContext(Dispatchers.Main) { TavernLeaveMatchApply(model, matched, matchStartTime)() }
            return
        }
        // If the leave request throws, the exception reaches the caller and the reset below does
        // not run.
        UserApi.tavernMatchLeave()
        withContext(Dispatchers.Main) { TavernLeaveMatchReset(model)() }
    }
    if (showLoading) {
        // With showLoading, leave() is handed to showProgressDialog together with the cancel
        // message. Without it, leave() runs in the caller's context.
        withContext(Dispatchers.Main) { showProgressDialog("正在取消匹配…") { leave() } }
    } else {
        leave()
    }
}
