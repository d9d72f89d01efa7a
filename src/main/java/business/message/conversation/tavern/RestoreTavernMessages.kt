/*
 * Loads the newest stored messages of a conversation and merges the ones not yet shown into the
 * tavern page model on the main thread. If any stored message passes the filter, it then restores
 * the pending fun-chat marker from the resume state.
 */
package business.message.conversation.tavern

import business.im.WelbelioClient
import business.message.conversation.tavern.model.singleton.TavernManager
import imlib.model.bean.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreTavernMessages(
    conversationId: String,
    model: TavernIMPageModel,
    resumeState: TavernManager.ResumeState?
) {
    // A Long.MAX_VALUE time bound takes the newest messageRequestLimit messages, and a null result
    // counts as empty.
    val storedMessages = WelbelioClient.runOrNull {
        config.messageDB.getByConversationIdBefore(
            conversationId = conversationId,
            messageTime = Long.MAX_VALUE,
            count = model.messageRequestLimit
        )
    }.orEmpty().sortedBy { it.createTime }.filter(::shouldRenderInTavernChat)

    // When nothing is stored, the pending fun-chat id is not restored either.
    if (storedMessages.isEmpty()) return

    withContext(Dispatchers.Main) {
        // Messages already shown are identified by id, creation time and content type
        val existingKeys = model.data
            .filterIsInstance<Message>()
            .mapTo(HashSet()) { Triple(it.id, it.createTime, it.contentType) }
        val missingMessages = storedMessages.filter {
            Triple(it.id, it.createTime, it.contentType) !in existingKeys
        }

        if (missingMessages.isNotEmpty()) {
            model.data.addAll(missingMessages)
            // Added messages change their neighbours, so the flags are recomputed over the whole
            // list.
            rebuildMessageContinuousFlags(model.data)
        }

        model.restorePendingFunChatPlayedFromId(resumeState?.pendingFunChatPlayedMessageId)
    }
}
