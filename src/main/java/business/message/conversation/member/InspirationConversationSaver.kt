/*
 * Writes the current conversation's extras to the conversation database, keyed by conversationId.
 */
package business.message.conversation.member

import imlib.IMClient

internal fun MemberIMPageModel.saveInspirationExtras(client: IMClient) {
    client.config.conversationDB.updateExtrasById(conversationId, conversation?.extras)
}
