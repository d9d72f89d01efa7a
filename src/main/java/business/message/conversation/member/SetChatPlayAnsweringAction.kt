/*
 * Marks the model as answering a chat-play round. HandleChatPlayAnswerAction clears this flag
 * again.
 */
package business.message.conversation.member

import kotlinx.coroutines.CoroutineScope

class SetChatPlayAnsweringAction(
    private val model: MemberIMPageModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.chatPlayAnswering = true
    }
}
