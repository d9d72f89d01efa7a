/*
 * Hands off marking all feed notifications read to the page model.
 */
package business.notification

internal suspend fun markAllFeedNotificationsRead() {
    FeedNotificationPageModel.markAllReadNotifications()
}
