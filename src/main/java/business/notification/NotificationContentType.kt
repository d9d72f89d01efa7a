package business.notification

/**
 * Content types of the feed notifications (scene 5), as NotificationContentParser decodes them.
 */
object NotificationContentType {
    const val FeedComment = 50
    const val FeedLike = 51
    const val FeedMention = 52
    const val FriendNewFeed = 53
    const val FeedCommentLike = 54
    const val FeedPk = 56
    const val ProfileLike = 57
}
