package business.message.conversation

import business.model.api.sendUserStatus

private suspend fun reportUserStatus(model: ConversationIMPageModel, status: Int) {
    try {
        // Best effort: any exception is swallowed, and a null conversation sends empty IDs.
        sendUserStatus(model.conversation?.senderId ?: "", model.conversation?.targetId ?: "", status)
    } catch (e: Exception) {
    }
}
