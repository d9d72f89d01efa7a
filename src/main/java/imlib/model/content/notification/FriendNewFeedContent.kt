/*
 * Friend feed-update notification that keeps FeedContent's data and overrides only the summary and
 * name text.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class FriendNewFeedContent : FeedContent() {

    override val summary: String
        get() = "你的好友${sender?.name ?: ""}更新了帖子，快去看看吧～"

    override val name: String
        get() = "好友动态"

}
