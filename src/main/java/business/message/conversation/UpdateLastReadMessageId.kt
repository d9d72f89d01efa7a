package business.message.conversation

import imlib.core.database.model.ConversationDB
import imlib.core.database.model.entity.ConversationColumns

internal suspend fun ConversationDB.updateLastReadMessageId(
    model: ConversationIMPageModel,
    messageId: ULong
) {
    // Marks the page model's conversation read up to messageId.
    updateLastReadMessageId(model.conversationId, messageId)
}
