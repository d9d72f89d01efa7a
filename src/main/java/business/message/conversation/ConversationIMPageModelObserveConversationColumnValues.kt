package business.message.conversation

import business.im.WelbelioClient

private suspend fun ConversationIMPageModel.observeConversationColumnValues()  {
    // Registers the observer from conversationColumnsObserver() with the client that await hands
    // over.
    WelbelioClient.await {
        it.observeConversationColumnValues(conversationColumnsObserver())
    }
}
