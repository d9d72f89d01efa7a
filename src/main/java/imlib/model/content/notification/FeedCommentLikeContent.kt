/*
 * Notification for a like on a feed comment, keyed by comment id and liker.
 */
package imlib.model.content.notification

import business.community.model.FeedComment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedCommentLikeContent : FeedNotifyContent() {

    @SerialName("comment")
    var comment: FeedComment? = null

    /**
     * Blank ids stay as empty segments.
     */
    override val hash
        get() = "feed_comment_like_${comment?.id.orEmpty()}_${sender?.id.orEmpty()}"
}
