package business.message.conversation

import business.im.WelbelioClient

private suspend fun ConversationIMPageModel.observeIMStatus() {
    WelbelioClient.await {
        // Passes a reference to this model's imStatusObserver rather than an observer object.
        it.observeStatus(
            this::imStatusObserver
        )
    }
}
