/*
 * Persists the conversation's extras under the page model's conversation id, the same way
 * updateBackgroundExtras does.
 */
package business.message.conversation

import imlib.IMClient
import imlib.model.bean.Conversation

internal suspend fun IMClient.updateBackgroundExtrasAlt(
    model: ConversationIMPageModel,
    conversation: Conversation
) {
    config.conversationDB.updateExtrasById(
        model.conversationId,
        conversation.extras
    )
}
