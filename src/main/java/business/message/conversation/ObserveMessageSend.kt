package business.message.conversation

import business.im.WelbelioClient

internal suspend fun ConversationIMPageModel.observeMessageSend() {
    WelbelioClient.await {
        // The labelled this picks the page model, not the block's receiver.
        val observer = this@observeMessageSend.messageSendObserver()
        it.observePacketSend(observer)
    }
}
