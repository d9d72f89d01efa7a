package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import business.message.model.TavernInfo
import business.report.ReportPage
import platform.navigate
import platform.pop
import platform.util.thinkingTrackDataParam

private fun readExitCount(state: MutableState<Int>): Int {
    return state.value
}

private fun writeExitCount(state: MutableState<Int>, newValue: Int) {
    state.value = newValue
}

private fun readExitTavern(state: MutableState<TavernInfo>): TavernInfo {
    return state.value
}

private fun readExitStage(state: MutableState<Int>): Int {
    return state.value
}

internal fun writeExitStage(state: MutableState<Int>, newValue: Int) {
    state.value = newValue
}

// Picks the exit target index by exit click count; 0 once the stage is set and no exit was clicked yet.
private fun chooseExitTarget(
    hasArrivedStage: MutableState<Int>,
    exitClickCount: MutableState<Int>,
    indexA: State<Int>,
    indexB: State<Int>,
    indexC: State<Int>,
): Int {
    if (readExitStage(hasArrivedStage) != 0 && readExitCount(exitClickCount) == 0) {
        return 0
    }
    // Count 1 picks A and 2 picks B. Any other count goes to C, including 0 before the stage is
    // set and any count above 2.
    return when (readExitCount(exitClickCount)) {
        1 -> readExitIndexA(indexA)
        2 -> readExitIndexB(indexB)
        else -> readExitIndexC(indexC)
    }
}

private fun leaveFromDialog(
    onBack: () -> Unit,
    model: TavernIMPageModel,
    leavingFlag: MutableState<Boolean>,
    userExitToast: Boolean,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
) {
    // No exit click count is passed here, unlike in leaveWithCurrentStage.
    leaveCurrentConversation(
        model,
        leavingFlag,
        userExitToast,
        chatPageDepth,
        tavernId,
        inTavernIdList,
        chatPageStartTimeMs
    ) {
        onBack()
    }
}

private fun leaveWithCurrentStage(
    onBack: () -> Unit,
    exitClickCount: MutableState<Int>,
    model: TavernIMPageModel,
    leavingFlag: MutableState<Boolean>,
    userExitToast: Boolean,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
) {
    leaveCurrentConversation(
        model,
        leavingFlag,
        userExitToast,
        chatPageDepth,
        tavernId,
        inTavernIdList,
        chatPageStartTimeMs,
        readExitCount(exitClickCount),
        onBack
    )
}

private fun handleReportAction(
    annotatedString: AnnotatedString,
    onBack: () -> Unit,
    model: TavernIMPageModel,
    showReportPrompt: MutableState<Boolean>,
    showReportMenu: MutableState<Boolean>,
    reportDone: MutableState<Boolean>,
    index: Int,
) {
    // Only an "ACTION" annotation covering exactly this index counts. A tap on plain text finds
    // none and does nothing.
    val action = annotatedString.getStringAnnotations("ACTION", index, index).firstOrNull()
    if (action?.item == "report") {
        setReportFlag(showReportPrompt, true)
        // reportDone takes whatever the report-menu flag holds at the moment of the tap.
        setReportDone(reportDone, readReportFlag(showReportMenu))
        // The current page is left before the report page is pushed, so the report page never
        // stacks on top of the chat.
        onBack()
        navigate(ReportPage(
            roomId = model.conversation?.targetId ?: "",
            conversationId = model.conversationId,
            earliestMessageTimestamp = currentTavernReportMinCreateTime(model)
        ))
    }
}

fun back(
    model: TavernIMPageModel,
    backFinishedFlag: State<Boolean>,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
    miniWindow: MutableState<Boolean>
) {
    // A finished back flag means a full leave with end-of-chat tracking. Otherwise the
    // conversation may be cached for the minimized window.
    if (readChatBackFlag(backFinishedFlag)) {
        setChatFlag(chatPageDepth, false)
        trackChatPageLeave(tavernId, model, inTavernIdList, chatPageStartTimeMs)
        pop()
        val nonSystemMessageCount = model.nonSystemMessageCount
        thinkingTrackDataParam(
            keyEn = "tavern_end_chat",
            extraMap = mapOf(
                "message_num" to when {
                    // Buckets by non-system message count: 10 gives "0_10", 11 gives "11_20", 30
                    // gives "21_30", and 31 gives "30+".
                    nonSystemMessageCount < 11 -> "0_10"
                    nonSystemMessageCount < 21 -> "11_20"
                    nonSystemMessageCount < 31 -> "21_30"
                    else -> "30+"
                },
            )
        )
        // Returning here keeps the minimize path from running as well, which would track the leave
        // and pop a second time.
        return
    }

    cacheForMinimizeIfNeeded(model, miniWindow, backFinishedFlag)
    trackChatPageLeave(tavernId, model, inTavernIdList, chatPageStartTimeMs)
    pop()
}

private fun handleBackPress(
    bottomPanelState: BottomPanelLayoutState,
    softwareKeyboardController: SoftwareKeyboardController?,
    model: TavernIMPageModel,
    backFinishedFlag: State<Boolean>,
    chatPageDepth: MutableState<Boolean>,
    tavernId: String,
    inTavernIdList: MutableState<Boolean>,
    chatPageStartTimeMs: MutableState<Long>,
    miniWindow: MutableState<Boolean>,
): Boolean {
    // The first back press only closes the open panel or keyboard. Only a later press leaves the
    // page.
    if (bottomPanelState.isPanelShowing() || bottomPanelState.isImeShowing()) {
        bottomPanelState.reset()
        softwareKeyboardController?.hide()
    } else {
        back(
            model,
            backFinishedFlag,
            chatPageDepth,
            tavernId,
            inTavernIdList,
            chatPageStartTimeMs,
            miniWindow
        )
    }
    // Back is always reported as consumed, whichever branch ran.
    return true
}

internal fun readPanelOffsetX(state: MutableState<Offset>): Offset {
    return state.value
}

private fun writePanelOffsetX(state: MutableState<Offset>, newValue: Offset) {
    state.value = newValue
}

internal fun readPanelOffsetY(state: MutableState<Offset>): Offset {
    return state.value
}

private fun writePanelOffsetY(state: MutableState<Offset>, newValue: Offset) {
    state.value = newValue
}

private fun readToggleFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeToggleFlag(state: MutableState<Boolean>, newValue: Boolean) {
    state.value = newValue
}

internal fun getBoxWidth(isActClosed: MutableState<Boolean>): Dp {
    // The box is 68dp wide when the flag is true and 127dp otherwise.
    return if (readToggleFlag(isActClosed)) 68.dp else 127.dp
}
