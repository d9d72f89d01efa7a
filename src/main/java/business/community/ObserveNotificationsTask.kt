package business.community

import business.notification.FeedNotificationPageModel
import imlib.IMClient
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType

internal class ObserveNotificationsTask(
    private val model: PersonMainPage.Model,
) {

    suspend fun observe(client: IMClient) {
        //监听新消息
        val observer = object : NotificationObserver() {
            override suspend fun onReceived(items: List<Notification>) {
                items.forEach {
                    when (it.contentType) {
                        // Only these content types trigger a recount; all others are ignored.
                        NotificationType.FEED_COMMENT, NotificationType.FEED_LIKE, NotificationType.FEED_COMMENT_LIKE, NotificationType.FEED_PK, NotificationType.PROFILE_LIKE -> {
                            model.showUnreadCountFeedNotice = FeedNotificationPageModel.unreadCount()
                            // One recount covers the whole batch, so the rest of the list is
                            // skipped.
                            return
                        }

                        else -> {}
                    }
                }
            }
        }
        client.observeNotifications(observer)
    }
}
