/*
 * Passes synced messages to onMessageReceived, the same handler that takes received messages.
 */
package business.message.conversation

import imlib.model.bean.Message

internal suspend fun ConversationIMPageModel.syncedMessagesReceived(syncedMessages: List<Message>) {
    onMessageReceived(syncedMessages)
}
