/*
 * Deletes the stored messages under the view model's conversationId.
 */
package business.message.kinggame

import imlib.core.database.message.MessageDB

fun MessageDB.deleteMessagesOnLeave(model: KingGamePageViewModel) {
    deleteAllByConversationId(model.conversationId)
}
