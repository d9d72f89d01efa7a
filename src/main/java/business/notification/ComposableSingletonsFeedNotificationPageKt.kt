package business.notification

import androidx.compose.runtime.Composable
import imlib.model.bean.Notification
import imlib.model.content.notification.FeedNotifyContent
import imlib.model.content.notification.FeedPKContent

// 第 0 页为点赞通知，其余页为评论通知
internal val feedNotificationPagerItem: @Composable (Int) -> Unit =
    { page: Int ->
        if (page == 0) {
            // The type strings tell the two lists apart, so each page needs a distinct value.
            FeedNotificationList(
                contentTypes = FeedNotificationPageModel.LIKE_CONTENT_TYPES,
                tag = "feedNotificationLike"
            )
        } else {
            FeedNotificationList(
                contentTypes = FeedNotificationPageModel.COMMENT_CONTENT_TYPES,
                tag = "feedNotificationComment"
            )
        }
    }

/**
 * Renders nothing when a list is empty.
 */
internal val feedNotificationEmptyContent: @Composable () -> Unit =
    {}

internal val feedNotificationItem: @Composable (Notification) -> Unit =
    { item: Notification ->
        val feedPkContent = item.content as? FeedPKContent
        if (feedPkContent != null) {
            // This writes to the shared content object, so the card shows the notification's
            // createTime.
            feedPkContent.time = item.createTime
            FeedPkContentCard(feedPKContent = feedPkContent,)
        } else {
            // Only FeedNotifyContent gets its time set; other content keeps its own value.
            item.content.apply {
                if (this is FeedNotifyContent) {
                    time = item.createTime
                }
            }
            NotificationCard(notification = item,)
        }
    }
