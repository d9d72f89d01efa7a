package business.message.conversation

import business.im.WelbelioClient

/**
 * Runs the column-value observer through WelbelioClient.await; needs a coroutine caller.
 */
internal suspend fun ConversationIMPageModel.observeMessageColumnValues() {
    WelbelioClient.await(observeMessageColumnValuesClient())
}
