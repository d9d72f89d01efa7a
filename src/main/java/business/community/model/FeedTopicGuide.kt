/*
 * Serializable topic guide holding a feed id plus the feed attached to it separately.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeedTopicGuide : FeedTopic() {

    @SerialName("feed_id")
    var feedId: String = ""
    var feed: Feed? = null
}
