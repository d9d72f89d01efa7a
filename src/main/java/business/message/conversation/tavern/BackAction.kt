/*
 * Wraps the back-navigation call in a () -> Unit object, so it can be passed as a plain callback.
 * It holds the page model, the conversation id and the page-tracking states that it hands on.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class BackAction(
    private val model: TavernIMPageModel,
    private val isMessageUnlocked: State<Boolean>,
    private val preserveConversationOnDispose: MutableState<Boolean>,
    private val conversationId: String,
    private val chatPageLeaveTracked: MutableState<Boolean>,
    private val chatPageEnterAt: MutableState<Long>,
    private val minimizeHandled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Each call forwards the captured values under back()'s own parameter names. The
        // MutableState objects are passed themselves, so back() works on the caller's state.
        back(
            model = model,
            backFinishedFlag = isMessageUnlocked,
            chatPageDepth = preserveConversationOnDispose,
            tavernId = conversationId,
            inTavernIdList = chatPageLeaveTracked,
            chatPageStartTimeMs = chatPageEnterAt,
            miniWindow = minimizeHandled
        )
    }
}
