package business.find

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.find.bean.MateTask
import business.im.WelbelioClient
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showAlertDialog

// State accessors and steps of the mate center's loading, task and message flows.

internal fun getToken(state: MutableState<String>): String = state.value

internal fun setToken(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun getPageMore(state: MutableState<Boolean>): Boolean = state.value

internal fun setPageMore(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setIsLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getIsInitData(model: MateCenterViewModel): Boolean = model.isInitData

internal fun setIsInitData(model: MateCenterViewModel, value: Boolean) {
    model.isInitData = value
}

internal fun setSelectedMateIndex(model: MateCenterViewModel, index: Int) {
    model.selectedMateIndex = index
}

/**
 * Loads the next page of mates; refresh starts again from the first page. The page-level states
 * take the model's initial-selection flag and selected index afterwards.
 */
suspend fun loadData(
    scope: CoroutineScope,
    token: MutableState<String>,
    pageMore: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    model: MateCenterViewModel,
    page: MateCenterPage,
    listState: LazyListState,
    isInitData: MutableState<Boolean>,
    selectedMateIndex: MutableState<Int>,
    refresh: Boolean = false,
) {
    if (refresh) setToken(token, "")
    setIsLoading(isLoading, true)
    setIsInitData(model, isInitData.value)
    mateCenterLoadData(token, model, page, listState, pageMore, model, model, isLoading)
    isInitData.value = getIsInitData(model)
    selectedMateIndex.value = model.selectedMateIndex
}

/**
 * Sends a text message to the selected mate over IM; without a client or a mate account nothing is
 * sent.
 */
suspend fun sendImMessage(model: MateCenterViewModel, selectedMateIndex: MateCenterViewModel, message: String) {
    val client = WelbelioClient.getOrCreateClient("run") ?: return
    val member = model.mates.getOrNull(selectedMateIndex.selectedMateIndex)?.partnerAccount?.toMemberSync(false) ?: return
    val currentMember = AccountManager.account.toMemberSync(false)
    val conversation = client.getOrCreateMemberConversationSync(member, currentMember)
    client.sendMessage(conversation.first, MessageType.TEXT, TextContent.create(message))
}

/** Marks the task finished in my task list and tells the user. */
internal fun showTaskFinishedOnMain(model: MateCenterViewModel, task: MateTask) {
    updateFinishedTask(model, task)
    showAlertDialog("", "任务已完成", "知道了")
}

/** The mate gets a message about the task, so its chat entry shows a red dot. */
internal fun refreshSelectedMateOnMain(model: MateCenterViewModel, mate: MateBean?) {
    model.addMsgRedDot(mate?.id.orEmpty())
}
