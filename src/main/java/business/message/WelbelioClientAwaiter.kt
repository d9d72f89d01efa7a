/*
 * Passes WelbelioClient.await a registration that subscribes a MessageReceiver to the client. For
 * each received message, the receiver updates that conversation's message list in
 * MessagePageModel.conversationMessageCache, but only if a list is already cached. It then cancels
 * any job stored in jobMap under the sender's id.
 */
package business.message

import business.im.WelbelioClient
import imlib.IMClient
import business.message.conversation.member.jobMap
import imlib.core.event.observer.MessageObserver
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import library.extension.removeFirstSafe

internal class WelbelioClientAwaiter {
    suspend operator fun invoke() {
        WelbelioClient.await(MessageObserverRegistration()::invoke)
    }
}

private class MessageObserverRegistration {
    suspend operator fun invoke(client: IMClient) {
        client.observeMessages(MessageReceiver())
    }
}

private class MessageReceiver : MessageObserver() {

    override suspend fun onReceived(items: List<Message>) {
        items.forEach {
            val key = Conversation.makeId(it)
            // Conversations with no cached list are skipped here, so no new cache entry is
            // created.
            MessagePageModel.conversationMessageCache[key]?.let { messages ->
                // A sent message comes again once acknowledged: it replaces its earlier copy.
                val index = messages.indexOfFirst { cached -> cached.isSame(it) }
                if (index >= 0) messages[index] = it else messages.add(it)
                // keep only the latest 20 cached messages per conversation
                if (messages.size > 20) {
                    // One entry is dropped per received message, so 21 entries fall back to 20.
                    messages.removeFirstSafe()
                }
            }
            // The job is removed before it is cancelled, so a later message from the same sender
            // finds nothing to cancel.
            jobMap.remove(it.senderId)?.cancel()
        }
    }

}
