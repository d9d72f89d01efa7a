/*
 * Deletes the conversation whose id is the view model's conversationId.
 */
package business.message.kinggame

import imlib.core.database.model.ConversationDB

fun ConversationDB.deleteConversationOnLeave(model: KingGamePageViewModel) {
    deleteById(model.conversationId)
}
