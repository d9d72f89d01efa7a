/*
 * Registers the model's message column observer with the client given to WelbelioClient.await's
 * block.
 */
package business.message.conversation

import business.im.WelbelioClient

private suspend fun ConversationIMPageModel.observeMessageColumnValues()  {
    WelbelioClient.await {
        it.observeMessageColumnValues(messageColumnsObserver())
    }
}
