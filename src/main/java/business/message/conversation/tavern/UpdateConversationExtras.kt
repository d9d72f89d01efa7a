/*
 * Writes a conversation's extras to its stored row by id before dispatching that conversation.
 */
package business.message.conversation.tavern

import imlib.IMClient
import imlib.model.bean.Conversation

fun IMClient.updateConversationExtras(conversation: Conversation) {
    config.conversationDB.updateExtrasById(conversation.id, conversation.extras)
    dispatchConversationReceived(conversation, false)
}
