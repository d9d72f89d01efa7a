package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import business.im.WelbelioClient
import business.message.conversation.tavern.model.singleton.TavernManager
import imlib.extension.setHide
import imlib.model.bean.Message
import library.widget.dialog.showBottomDialog
import platform.pop
import platform.util.syncCurrentTime
import platform.util.thinkingTrackDataParam

private fun readInputText(model: TavernIMPageModel): TextFieldValue = model.textFieldValue

private fun writeInputText(model: TavernIMPageModel, value: TextFieldValue) {
    model.textFieldValue = value
}

private fun readFriend(model: TavernIMPageModel): Boolean = model.isFriend

private fun writeFriend(model: TavernIMPageModel, value: Boolean) {
    model.isFriend = value
}

private fun readTargetLeave(model: TavernIMPageModel): Boolean = model.targetLeave

private fun writeTargetLeave(model: TavernIMPageModel, value: Boolean) {
    model.targetLeave = value
}

private fun readPromptShown(state: MutableState<Boolean>): Boolean = state.value

private fun writePromptShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun shouldShowPrompt(model: TavernIMPageModel, state: MutableState<Boolean>): Boolean {
    // The prompt stays shown once the flag is set, for example by unlockMessageByGift. It also
    // shows when there are 30 or more non-system messages.
    return readPromptShown(state) || model.nonSystemMessageCount >= 30
}

private fun readStartTime(state: MutableState<Long>): Long = state.value

private fun writeStartTime(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun buildCountdownText(
    model: TavernIMPageModel,
    isLeftTimeMode: Boolean,
    leftLabel: String,
    closingText: String,
    closedText: String,
    underMinuteText: String,
    minuteUnit: String,
    chatStartTime: MutableState<Long>,
    leaving: State<Boolean>,
    conversationModel: TavernIMPageModel
): String {
    val currentLeft = model.timeLeft
    // Elapsed time in ms: in left-time mode it is time spent in the current stage (duration
    // 300000, timeLeft 180000 gives 120000); otherwise it is time since the chat start. Both are
    // clamped at 0.
    val diff = if (isLeftTimeMode) {
        (model.currentStageDurationMs - currentLeft).coerceAtLeast(0)
    } else {
        (syncCurrentTime() - readStartTime(chatStartTime)).coerceAtLeast(0).toInt()
    }
    // While leaving, the countdown shows nothing at all, not even the label.
    if (isLeaving(leaving)) return ""
    
    // Order matters here: the target leaving wins over a finished stage, which wins over the
    // under-a-minute text. The currentLeft check also applies outside left-time mode.
    val timerText = when {
        readTargetLeave(conversationModel) -> closingText
        currentLeft <= 0 -> closedText
        diff < 60000 -> underMinuteText
        else -> {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            val totalMinutes = diff / 60 / 1000
            "$totalMinutes$minuteUnit"
        }
    }
    return "$leftLabel$timerText"
}

private fun isEnterTracked(state: MutableState<Boolean>): Boolean = state.value

private fun setEnterTracked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readLeaveTracked(state: MutableState<Boolean>): Boolean = state.value

private fun writeLeaveTracked(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isTimeoutHandled(state: MutableState<Boolean>): Boolean = state.value

private fun setTimeoutHandled(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPageClosing(state: MutableState<Boolean>): Boolean = state.value

private fun setPageClosing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun isTavernOpen(state: MutableState<Boolean>): Boolean = state.value

fun setTavernOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isCacheWritten(state: MutableState<Boolean>): Boolean = state.value

private fun setCacheWritten(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun trackChatPageLeave(
    conversationId: String,
    model: TavernIMPageModel,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>
) {
    // The leave event is sent at most once per leaveTracked state, because both the timeout close
    // and exit reach this.
    if (readLeaveTracked(leaveTracked)) return
    writeLeaveTracked(leaveTracked, true)
    // duration_seconds is clamped at 0. chat_rounds is the message count divided by 10, truncated,
    // so 25 messages gives 2.
    thinkingTrackDataParam(
        "chat_page_leave",
        mapOf(
            "conversation_id" to conversationId,
            "conversation_type" to 1,
            "duration_seconds" to ((syncCurrentTime() - readStartTime(chatStartTime)) / 1000).coerceAtLeast(0),
            "chat_rounds" to model.nonSystemMessageCount / 10
        )
    )
}

private fun closePageForTimeout(
    conversationId: String,
    isPageClosingState: MutableState<Boolean>,
    tavernOpen: MutableState<Boolean>,
    model: TavernIMPageModel,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>
) {
    // This guard stops repeated timeout triggers from removing the icon or popping the page twice.
    if (isPageClosing(isPageClosingState)) return
    setPageClosing(isPageClosingState, true)
    setTavernOpen(tavernOpen, false)
    TavernManager.removeFloatingIcon(conversationId)
    trackChatPageLeave(conversationId, model, leaveTracked, chatStartTime)
    pop()
}

private fun currentTavernReportMinCreateTime(model: TavernIMPageModel): Long {
    // With no Message items in data, this returns 0L.
    return model.data.filterIsInstance<Message>().minOfOrNull { it.createTime } ?: 0L
}

fun cacheForMinimizeIfNeeded(
    model: TavernIMPageModel,
    isCacheWrittenState: MutableState<Boolean>,
    leaving: State<Boolean>
) {
    // The cache is written at most once, and never while leaving, because leaving exits instead of
    // minimizing.
    if (isCacheWritten(isCacheWrittenState) || isLeaving(leaving)) return
    // With no conversation, the flag stays false, so a later call can still write the cache.
    val conv = model.conversation ?: return
    // The hidden flag is set on the conversation before its extras are persisted on the client
    // worker. After that the change is dispatched.
    conv.setHide(true)
    WelbelioClient.work { client ->
        client.config.conversationDB.updateExtrasById(conv.id, conv.extras)
        client.dispatchConversationReceived(conv, false)
    }
    TavernManager.show(conv.id, conv.targetAvatar, conv.targetId)
    TavernManager.cacheConversationData(conv.id, model.data)
    TavernManager.cacheResumeState(conv.id, model.buildResumeState(), syncCurrentTime())
    // The flag is set only after every cache step above has been called.
    setCacheWritten(isCacheWrittenState, true)
}

private fun isBottomSheetVisible(state: MutableState<Boolean>): Boolean = state.value

private fun setBottomSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPageIndex(state: MutableState<Int>): Int = state.value

private fun writePageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun isExitRequested(state: MutableState<Boolean>): Boolean = state.value

private fun setExitRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isExitDialogOpen(state: MutableState<Boolean>): Boolean = state.value

fun setExitDialogOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isGiftSheetOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setGiftSheetOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isInputFocused(state: MutableState<Boolean>): Boolean = state.value

private fun setInputFocused(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isExitSheetShown(state: MutableState<Boolean>): Boolean = state.value

private fun setExitSheetShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun unlockMessageByGift(state: MutableState<Boolean>) {
    writePromptShown(state, true)
}

private fun exit(
    model: TavernIMPageModel,
    isExitRequestedState: MutableState<Boolean>,
    leaving: State<Boolean>,
    isExitDialogOpenState: MutableState<Boolean>,
    tavernOpen: MutableState<Boolean>,
    conversationId: String,
    leaveTracked: MutableState<Boolean>,
    chatStartTime: MutableState<Long>,
    isExitSheetShownState: MutableState<Boolean>,
    minPromptRound: Int,
    showPrompt: MutableState<Boolean>,
    showGiftSheet: MutableState<Boolean>,
    showWarmthSheet: MutableState<Boolean>,
    fromBack: Boolean,
    force: Boolean = true
) {
    // Without force, a pending exit request only blocks while not leaving; an open exit dialog always blocks
    if (!force && ((isExitRequested(isExitRequestedState) && !isLeaving(leaving)) ||
            isExitDialogOpen(isExitDialogOpenState))
    ) return
    // A non-forced call clears the request flag. A forced call makes the sheet below unclosable
    // and undraggable.
    setExitRequested(isExitRequestedState, force)
    // While leaving, the page pops right away and the message count is bucketed. For example, 10
    // gives "0_10", 30 gives "21_30" and 31 gives "30+".
    if (isLeaving(leaving)) {
        setTavernOpen(tavernOpen, false)
        trackChatPageLeave(conversationId, model, leaveTracked, chatStartTime)
        pop()
        val messageCount = model.nonSystemMessageCount
        val params = when {
            messageCount <= 10 -> "0_10"
            messageCount <= 20 -> "11_20"
            messageCount <= 30 -> "21_30"
            else -> "30+"
        }
        thinkingTrackDataParam("tavern_end_chat", mapOf("message_num" to params))
        return
    }
    // Only one exit sheet is open at a time. Its onClose resets this flag.
    if (isExitSheetShown(isExitSheetShownState)) return
    setExitSheetShown(isExitSheetShownState, true)
    // canClose and canDrag read the request flag on every check, not once when the sheet opens.
    showBottomDialog(
        canClose = { !isExitRequested(isExitRequestedState) },
        canDrag = { !isExitRequested(isExitRequestedState) },
        onClose = { setExitSheetShown(isExitSheetShownState, false) },
        content = { dismiss ->
            ExitDialogContent(
                minPromptRound,
                model,
                showPrompt,
                showGiftSheet,
                showWarmthSheet,
                isExitRequestedState,
                isExitDialogOpenState,
                tavernOpen,
                fromBack,
                leaveTracked,
                conversationId,
                chatStartTime,
                dismiss
            )
        }
    )
}
