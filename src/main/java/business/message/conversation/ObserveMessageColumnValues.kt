package business.message.conversation

import business.im.WelbelioClient
import imlib.IMClient

/**
 * Runs the column-value observer through WelbelioClient.await; needs a coroutine caller.
 */
internal suspend fun ConversationIMPageModel.observeMessageColumnValues() {
    WelbelioClient.await(observeMessageColumnValuesClient())
}

/**
 * The action handed to WelbelioClient.await: registers this model's messageColumnsObserver() with
 * the client.
 */
private fun ConversationIMPageModel.observeMessageColumnValuesClient(): suspend (IMClient) -> Unit = { client ->
    client.observeMessageColumnValues(messageColumnsObserver())
}
