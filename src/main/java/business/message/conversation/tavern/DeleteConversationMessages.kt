/*
 * Clears the message store by the page model's conversation id.
 */
package business.message.conversation.tavern

import imlib.core.database.message.MessageDB

internal fun MessageDB.deleteConversationMessages(model: TavernIMPageModel) {
    deleteAllByConversationId(model.conversationId)
}
