/*
 * Suspends while the feed notification model refreshes its visible unread count.
 */
package business.community

import business.notification.FeedNotificationPageModel

private suspend fun refreshFeedNotificationUnreadCount() {
    FeedNotificationPageModel.refreshVisibleUnreadCount()
}
