package business.message.conversation

import business.model.api.markMessagesRead

// 上报已读回执，失败时忽略
private suspend fun reportReadReceipt(model: ConversationIMPageModel, lastReceivedId: Long) {
    // A null conversation sends empty sender and target IDs; exceptions are dropped.
    try {
        markMessagesRead(model.conversation?.senderId ?: "", model.conversation?.targetId ?: "", lastReceivedId)
    } catch (e: Exception) {
    }
}
