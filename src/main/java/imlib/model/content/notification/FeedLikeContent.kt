/*
 * Serializable notification for someone liking a feed post, with its own hash prefix.
 */
package imlib.model.content.notification

import kotlinx.serialization.Serializable

@Serializable
class FeedLikeContent :FeedNotifyContent() {
    /**
     * A null sender leaves the name part empty.
     */
    override val summary: String
        get() = "${sender?.name.orEmpty()}赞了你的帖子"
    override val hash: String
        get() = "feed_like_${feed?.id ?: ""}_${sender?.id ?: ""}"
    override val name: String
        get() = "动态互动"
}
