package business.message.conversation

import business.im.WelbelioClient

private suspend fun ConversationIMPageModel.observeConversations()  {
    // Registers the observer from conversationObserver() with the client that await hands over.
    WelbelioClient.await {
        it.observeConversations(conversationObserver())
    }
}
