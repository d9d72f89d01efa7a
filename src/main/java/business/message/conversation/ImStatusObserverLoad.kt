/*
 * Reads this conversation's synced messages for a break-point time, keeps only real sent ones, and
 * delivers them on the main dispatcher.
 */
package business.message.conversation

import business.im.WelbelioClient

import imlib.model.bean.Message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConversationIMPageModel.imStatusObserverLoad(breakPointMessageTime: Long) {
    // If no client is available the list is empty, and that empty list is still delivered.
    val syncedMessages = WelbelioClient.getOrCreateClient("runOrNull")?.config?.messageDB
        ?.getConversationSyncedMessage(conversationId, breakPointMessageTime)
        .orEmpty()
        .filter { it.isRealSendMessage() }
    withContext(Dispatchers.Main) {
        syncedMessagesReceived(syncedMessages)
    }
}
