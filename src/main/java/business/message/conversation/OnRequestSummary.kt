/*
 * Writes a conversation summary into the client's database and pushes the resulting column values
 * back to the client.
 */
package business.message.conversation

import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message

// Fills a missing summary from the newest message that yields one
internal suspend inline fun ConversationIMPageModel.updateConversationSummary(
    client: IMClient,
    messages: List<Message>,
    conversationId: String
) {
    if (conversation?.summary.isNullOrEmpty()) {
        // Sorting by descending createTime makes the newest message with non-empty summary text
        // win.
        val message = messages.sortedByDescending { it.createTime }
            .firstOrNull { Conversation.makeSummary(it).first.isNotEmpty() }
        message?.let {
            // A null result from the database skips the dispatch.
            client.config.conversationDB.updateSummary(conversationId, it)?.let { values ->
                client.dispatchConversationColumnValues(values)
            }
        }
    }
}
