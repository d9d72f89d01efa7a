package business.message

import imlib.IMClient

private class MessageObserverRegistration {
    suspend operator fun invoke(client: IMClient) {
        // Each call registers a newly constructed receiver instance.
        client.observeMessages(MessageReceiver())
    }
}
