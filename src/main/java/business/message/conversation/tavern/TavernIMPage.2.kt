package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import business.message.conversation.tavern.model.singleton.TavernManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Leave-conversation flow of the Tavern IM page: it checks the leaving flag, marks the page as
// leaving, asks the server to end the chat, and then clears local state and dismisses the page
// on the main dispatcher.
private fun leaveCurrentConversation(
    model: TavernIMPageModel,
    leavingConversationInProgress: MutableState<Boolean>,
    fromTavernPage: Boolean,
    preserveConversationOnDispose: MutableState<Boolean>,
    conversationId: String,
    chatPageLeaveTracked: MutableState<Boolean>,
    chatPageEnterAt: MutableState<Long>,
    rematchGender: Int?,
    dismiss: () -> Unit
) {
    // Guards against double taps. The flag is set before the request starts, so a second call
    // while it is in flight returns here.
    if (leavingConversationInProgress.value) return
    leavingConversationInProgress.value = true
    model.viewModelScope.launch(Dispatchers.IO) {
        val success = UserApi.tavernChatLeave()
        if (!success) {
            // On failure nothing local has been cleared yet. The flag is reset on the main
            // dispatcher so the user can retry.
            withContext(Dispatchers.Main) { leavingConversationInProgress.value = false }
            return@launch
        }
        TavernManager.clearConversationData(model.conversationId)
        TavernManager.clearResumeState(model.conversationId)
        val client = WelbelioClient.getOrCreateClient("run")
        // With no client, the stored conversation and messages are kept.
        if (client != null) {
            client.operateConversationDB { dao -> dao.deleteConversation(model.conversationId) }
            client.operateMessageDB { dao -> dao.deleteMessages(model.conversationId) }
        }
        // Filled on the main dispatcher with the seconds spent on the chat page
        var exitDelay = 0
        withContext(Dispatchers.Main) {
            // Exit delay is recorded once per page visit; if already tracked it stays 0. For
            // example, entering at 10_000 ms and leaving at 73_500 ms gives 63 (truncated).
            if (!chatPageLeaveTracked.value) {
                chatPageLeaveTracked.value = true
                exitDelay = ((System.currentTimeMillis() - chatPageEnterAt.value) / 1000L).toInt()
            }
            preserveConversationOnDispose.value = false
            dismiss()
            UserEventTracker.track(
                UserEventTracker.tavern_exit_by_self,
                extra = mapOf(
                    "conversation_id" to conversationId,
                    "rematch" to (rematchGender != null),
                    "switch_gender" to rematchGender,
                    "from_tavern" to fromTavernPage,
                    "exit_delay" to exitDelay
                )
            )
            // Rematch runs only for pages opened from the tavern with a gender given.
            if (fromTavernPage && rematchGender != null) {
                model.rematch(rematchGender)
            }
        }
    }
}
