/*
 * Records a message as last read by passing the page model's conversation id to the database's own
 * updateLastReadMessageId.
 */
package business.message.conversation

import imlib.core.database.model.ConversationDB
import imlib.core.database.model.entity.ConversationColumns

internal suspend fun ConversationDB.updateLastReadMessageId(
    model: ConversationIMPageModel,
    messageId: ULong
) {
    updateLastReadMessageId(model.conversationId, messageId)
}
