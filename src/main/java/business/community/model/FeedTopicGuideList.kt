/*
 * Deserializes a page of topic guides along with a feed map, and links each guide to its feed by
 * id.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.MapTransformListPage

@Serializable
class FeedTopicGuideList : MapTransformListPage<FeedTopicGuide, Feed, FeedTopicGuide>() {
    @SerialName("feed_map")
    override var map: Map<String, Feed> = mapOf()

    override fun transform(item: FeedTopicGuide, map: Map<String, Feed>): FeedTopicGuide {
        // An id that is missing from the map leaves feed null; the same item is changed in place
        // and returned.
        item.feed = map[item.feedId]
        return item
    }
}
