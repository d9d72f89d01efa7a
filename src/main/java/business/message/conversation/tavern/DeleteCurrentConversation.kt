/*
 * Deletes the page model's conversation record by its conversation id.
 */
package business.message.conversation.tavern

import imlib.core.database.model.ConversationDB

internal fun ConversationDB.deleteCurrentConversation(model: TavernIMPageModel) {
    deleteById(model.conversationId)
}
