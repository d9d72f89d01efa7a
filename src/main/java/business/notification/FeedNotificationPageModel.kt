package business.notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import business.im.WelbelioClient
import imlib.model.bean.Notification
import library.request.Result
import platform.util.currentTimeMillis
import platform.util.readLong
import platform.util.writeLong

/**
 * Paged feed notifications (likes, PKs, comments, mentions) of the given content types, read from
 * the local notification database, newest first. Notifications from senders that are no longer
 * available are left out.
 */
class FeedNotificationPageModel(
    private val contentTypes: List<Int> = LIKE_CONTENT_TYPES + COMMENT_CONTENT_TYPES,
) : NotificationPageModel({ it.contentType in contentTypes }) {

    /** page is 1-based; another page is assumed while a full page comes back. */
    suspend fun loadVisiblePage(page: Int, pageSize: Int): Any {
        val offset = (page - 1).coerceAtLeast(0) * pageSize
        val raw = WelbelioClient.runOrNull {
            config.notificationDB.getFeedNotification(pageSize, offset, contentTypes)
        } ?: emptyList()
        val visible = filterAvailableFeedNotifications(raw)
        if (page <= 1) markAllReadNotifications()
        return Result.createListPage(visible, null, raw.size >= pageSize)
    }

    override suspend fun filterReceivedNotifications(items: List<Notification>): List<Notification> {
        return filterAvailableFeedNotifications(super.filterReceivedNotifications(items))
    }

    companion object {
        val LIKE_CONTENT_TYPES = listOf(
            NotificationContentType.FeedLike,
            NotificationContentType.FeedCommentLike,
            NotificationContentType.FeedPk,
            NotificationContentType.ProfileLike,
        )
        val COMMENT_CONTENT_TYPES = listOf(
            NotificationContentType.FeedComment,
            NotificationContentType.FeedMention,
        )

        /** Types that count as unread feed notices. */
        private val UNREAD_CONTENT_TYPES = listOf(50, 51, 54, 56, 57)

        /** At most this many of the newest notifications are looked at when counting. */
        private const val UNREAD_SCAN_LIMIT = 100

        private const val KV_FEED_NOTIFICATION_READ_TIME = "KV_FEED_NOTIFICATION_READ_TIME"
        private const val KV_FRIEND_NEW_FEEDS_SEEN_TIME = "KV_FRIEND_NEW_FEEDS_SEEN_TIME"

        /** The unread count last computed by refreshVisibleUnreadCount, for display. */
        var visibleUnreadCount by mutableIntStateOf(0)
            private set

        /** Feed notices newer than the last time the notification page was read. */
        fun unreadCount(): Int {
            val readTime = readLong(KV_FEED_NOTIFICATION_READ_TIME)
            val list = WelbelioClient.runOrNull {
                config.notificationDB.getFeedNotification(UNREAD_SCAN_LIMIT, 0, UNREAD_CONTENT_TYPES)
            } ?: return 0
            return list.count { it.createTime > readTime }
        }

        /** Adds the unread feed notices among newly received notifications to the shown count. */
        fun plusVisibleUnreadNotifications(list: List<Notification>) {
            visibleUnreadCount += list.count { it.contentType in UNREAD_CONTENT_TYPES }
        }

        suspend fun refreshVisibleUnreadCount() {
            visibleUnreadCount = unreadCount()
        }

        suspend fun markAllReadNotifications() {
            writeLong(KV_FEED_NOTIFICATION_READ_TIME, currentTimeMillis())
            refreshVisibleUnreadCount()
        }

        /** Records when the friends' feeds were last seen; 0 stands for now. */
        suspend fun updateNewFeedsNotifyTime(time: Long) {
            writeLong(KV_FRIEND_NEW_FEEDS_SEEN_TIME, if (time <= 0L) currentTimeMillis() else time)
        }

        /** True when a friend-new-feed notice arrived after the friends' feeds were last seen. */
        fun friendFeedsReddot(): Boolean {
            val seenTime = readLong(KV_FRIEND_NEW_FEEDS_SEEN_TIME)
            val newest = WelbelioClient.runOrNull {
                config.notificationDB.getFeedNotification(
                    1, 0, listOf(NotificationContentType.FriendNewFeed)
                )
            }?.firstOrNull() ?: return false
            return newest.createTime > seenTime
        }
    }
}
