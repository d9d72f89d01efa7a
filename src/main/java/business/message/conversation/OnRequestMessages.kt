/*
 * Hands a loaded message page to the page model, then updates the conversation summary inside the
 * client's work block.
 */
package business.message.conversation

import business.im.WelbelioClient
import imlib.model.bean.Message

internal suspend inline fun ConversationIMPageModel.handleRequestMessages(
    messages: List<Message>,
    firstPage: Boolean,
    conversationId: String
) {
    onMessageReceived(messages, !firstPage)

    WelbelioClient.work {
        updateConversationSummary(this, messages, conversationId)
    }
}
