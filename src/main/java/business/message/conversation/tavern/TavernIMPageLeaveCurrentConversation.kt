/*
 * Ends the current tavern conversation by closing the dialog, reporting a message-count bucket and
 * then navigating. A rematch requested outside the tavern page reopens that page with the pending
 * gender. Otherwise the chat page pops with the encoded rematch result or, without a rematch, the
 * raw message count. The leave event is tracked last.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import business.message.conversation.tavern.model.singleton.TavernManager
import kotlin.jvm.internal.Ref
import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.thinkingTrackDataParam

internal fun leaveCurrentConversation(
    dismiss: () -> Unit,
    msgCount: Ref.IntRef,
    model: TavernIMPageModel,
    rematchGender: Int?,
    fromTavernPage: Boolean,
    preserveConversationOnDispose: MutableState<Boolean>,
    conversationId: String,
    chatPageLeaveTracked: MutableState<Boolean>,
    chatPageEnterAt: MutableState<Long>,
) {
    dismiss()
    // Cleared first so TavernIMPageDisposeEffect ends the session instead of caching it for
    // minimize.
    preserveConversationOnDispose.value = false
    msgCount.element = model.nonSystemMessageCount
    // Buckets the count: 10 gives 0_10, 25 gives 21_30, and 31 gives 30+.
    val countLabel =
        when {
            msgCount.element < 11 -> "0_10"
            msgCount.element < 21 -> "11_20"
            msgCount.element < 31 -> "21_30"
            else -> "30+"
        }
    thinkingTrackDataParam("tavern_end_chat", mapOf("message_num" to countLabel))
    if (rematchGender != null && !fromTavernPage) {
        // Rematch requested outside the tavern page: reopen the tavern page with the pending gender.
        TavernManager.setPendingRematchGender(rematchGender)
        pop()
        navigate(TavernPage())
    } else {
        val result = rematchGender?.let { TavernIMPage.encodeRematchResult(it) } ?: msgCount.element
        popWithResult("tavernIMPage", result)
    }
    trackChatPageLeave(
        conversationId = conversationId,
        model = model,
        leaveTracked = chatPageLeaveTracked,
        chatStartTime = chatPageEnterAt,
    )
}
