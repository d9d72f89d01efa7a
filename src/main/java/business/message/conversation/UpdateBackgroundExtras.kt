/*
 * Writes the conversation's extras to the database row keyed by the page model's conversation id.
 */
package business.message.conversation

import imlib.IMClient
import imlib.model.bean.Conversation

internal suspend fun IMClient.updateBackgroundExtras(
    model: ConversationIMPageModel,
    conversation: Conversation
) {
    config.conversationDB.updateExtrasById(
        model.conversationId,
        conversation.extras
    )
}
