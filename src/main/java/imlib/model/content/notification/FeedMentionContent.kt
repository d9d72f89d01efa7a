package imlib.model.content.notification

import business.community.model.FeedComment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedMentionContent : FeedNotifyContent() {
    override val name: String
        get() = "动态互动"
    /**
     * A missing sender leaves only the mention text, with no name in front.
     */
    override val summary: String
        get() = "${sender?.name ?: ""}@了你"

    // Keyed by the comment id when present, otherwise by feed id and sender id
    override val hash: String
        get() = comment?.id?.takeIf { it.isNotEmpty() }?.let { "feed_mention_$it" } ?: "feed_mention_" + (feed?.id ?: "") + "_" + (sender?.id ?: "")

    /**
     * The JSON key is feed_comment, not comment.
     */
    @SerialName("feed_comment")
    var comment: FeedComment? = null
}
