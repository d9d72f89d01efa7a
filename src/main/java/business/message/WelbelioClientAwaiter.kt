package business.message

import business.im.WelbelioClient

private class WelbelioClientAwaiter {
    suspend operator fun invoke() {
        // Message observing is registered through the client's await.
        WelbelioClient.await(MessageObserverRegistration()::invoke)
    }
}
