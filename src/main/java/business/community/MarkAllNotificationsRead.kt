/*
 * Suspends until FeedNotificationPageModel's markAllReadNotifications call returns.
 */
package business.community

import business.notification.FeedNotificationPageModel

suspend fun markAllNotificationsRead() {
    FeedNotificationPageModel.markAllReadNotifications()
}
