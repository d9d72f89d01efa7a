/*
 * Deletes the stored record of a conversation that has no messages, then runs the caller's
 * callback on the main dispatcher.
 */
package business.message.conversation

import imlib.IMClient
import imlib.model.bean.Reminder
import imlib.model.bean.SendMessageDraft

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.orFalse

suspend fun ConversationIMPageModel.ensureTempConversationRemoval(client: IMClient, callback: () -> Unit) {
    // orFalse treats a null answer as "no messages", so an unknown result also triggers the
    // cleanup.
    if (!client.config.messageDB.hasMessage(conversationId).orFalse()) {
        client.config.conversationDB.deleteById(conversationId)
        client.config.reminderDB.deleteAllByUniqueId(Reminder.TYPE_CONVERSATION, conversationId)
        // The draft row and the draft-removed event both use the pair (0, conversationId), so they
        // must keep the same first value.
        client.config.sendMessageDraftDB.deleteById(0, conversationId)
        client.dispatchConversationRemoved(conversationId)
        client.dispatchSendMessageDraftRemoved(SendMessageDraft.Token(0, conversationId))
    }

    // The callback runs whether or not anything was deleted.
    withContext(Dispatchers.Main) {
        callback()
    }
}
