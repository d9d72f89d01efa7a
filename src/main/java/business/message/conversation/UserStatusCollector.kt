/*
 * Passes on status updates for the current partner only: each token is compared with
 * conversationId and other users' updates are dropped.
 */
package business.message.conversation

import kotlinx.coroutines.flow.FlowCollector

internal class UserStatusCollector(
    private val model: ConversationIMPageModel,
) : FlowCollector<Pair<String, Int>> {
    override suspend fun emit(value: Pair<String, Int>) {
        val (token, status) = value
        if (token == model.conversationId) model.onPartnerStatusReceived(status)
    }
}
