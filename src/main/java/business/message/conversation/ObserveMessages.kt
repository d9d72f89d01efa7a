package business.message.conversation

import business.im.WelbelioClient

internal suspend fun ConversationIMPageModel.observeMessages() {
    WelbelioClient.await {
        val observer = this@observeMessages.messageObserver()
        // The client's observeMessages(observer), not this no-argument extension.
        it.observeMessages(observer)
    }
}
