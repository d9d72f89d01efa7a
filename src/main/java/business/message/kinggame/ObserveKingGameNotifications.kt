package business.message.kinggame

import imlib.IMClient
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification

private suspend fun KingGamePageViewModel.observeKingGameNotifications(client: IMClient) {
    // Each received batch is passed whole to handleNotifications.
    client.observeNotifications(object : NotificationObserver() {
        override suspend fun onReceived(items: List<Notification>) {
            handleNotifications(items)
        }
    })
}
