/*
 * Runs when the tavern chat page leaves composition and decides whether the chat survives. While
 * the conversation is still marked to be preserved and messages are not unlocked, it writes the
 * minimize cache and tracks the page leave through the shared state flags. Otherwise it ends the
 * chat session in TavernManager.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import business.message.conversation.tavern.model.singleton.TavernManager

internal class TavernIMPageDisposeEffect(
    private val preserveConversationOnDispose: MutableState<Boolean>,
    private val isMessageUnlocked: State<Boolean>,
    private val model: TavernIMPageModel,
    private val minimizeHandled: MutableState<Boolean>,
    private val conversationId: String,
    private val chatPageLeaveTracked: MutableState<Boolean>,
    private val chatPageEnterAt: MutableState<Long>,
) : DisposableEffectResult {
    override fun dispose() {
        if (preserveConversationOnDispose.value && !isMessageUnlocked.value) {
            cacheForMinimizeIfNeeded(
                model = model,
                isCacheWrittenState = minimizeHandled,
                leaving = isMessageUnlocked,
            )
            trackChatPageLeave(
                conversationId = conversationId,
                model = model,
                leaveTracked = chatPageLeaveTracked,
                chatStartTime = chatPageEnterAt,
            )
        } else {
            // Reached after leaveCurrentConversation, which clears preserveConversationOnDispose
            // before navigating away.
            TavernManager.endTavernChatSession()
        }
    }
}
