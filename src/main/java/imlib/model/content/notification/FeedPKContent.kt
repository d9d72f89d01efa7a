/*
 * Notification content for someone joining the user's PK feed post; the feed_pk payload and the
 * sender together build both the summary text and the hash.
 */
package imlib.model.content.notification

import business.community.model.FeedPk
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedPKContent : FeedNotifyContent() {

    @SerialName("feed_pk")
    var feedPk: FeedPk? = null

    override val summary: String
        get() {
                val name = sender?.name ?: ""
                // Appends a full-width colon and the post text only when that text is non-empty,
                // so a null or empty post leaves just the fixed phrase.
                val content = feedPk?.content?.takeIf { it.isNotEmpty() }?.let { ("：$it") } ?: ""
                return "${name}参与了你的PK动态$content"
            }

        override val name: String
            get() = "动态互动"

        override val hash: String
            get() = "feed_pk_${feedPk?.id ?: ""}_${sender?.id ?: ""}"
    }
