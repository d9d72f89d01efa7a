package business.message.conversation

import business.im.WelbelioClient

internal suspend fun ConversationIMPageModel.observeMessages() {
    WelbelioClient.await {
        val observer = this@observeMessages.messageObserver()
        // Resolves to the block receiver's observeMessages(observer), not this no-argument
        // extension.
        observeMessages(observer)
    }
}
