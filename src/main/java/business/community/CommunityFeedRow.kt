/*
 * Describes each kind of row in the community feed list. Every row exposes a key and a contentType
 * for the list to use. Fixed rows are singletons with constant strings. TopicGuide and FeedEntry
 * build their strings from the model they wrap.
 */
package business.community

import business.community.model.Feed
import business.community.model.FeedTopicGuide

sealed class CommunityFeedRow {

     /**
      * Identifies the row, so it must be unique among the rows shown together.
      */
     abstract val key: Any

     /**
      * Rows with the same value share a layout kind.
      */
     abstract val contentType: Any?

    internal data object CustomHeader : CommunityFeedRow(){
        override val key: String = "headerCustomItem"
        override val contentType: String = "headerCustomItem"
    }

    internal data object Ad : CommunityFeedRow(){
        override val key: String = "operatePosAd"
        override val contentType: String = "operatePosAd"
    }

    internal data object TopicCard : CommunityFeedRow(){
        override val key: String = "discoverTopicCard"
        override val contentType: String = "discoverTopicCard"
    }

    internal data object Anchors : CommunityFeedRow(){
        override val key: String = "feed_anchors"
        /**
         * Unlike the other singletons, the key and the contentType differ here.
         */
        override val contentType: String = "voice_anchors"
    }

    class TopicGuide(
        val guide: FeedTopicGuide,
    ) : CommunityFeedRow() {
        /**
         * Unique only while guides have distinct type or hashCode pairs; for example, type 2 with
         * hash 7 gives "feedTopicGuide_2_7".
         */
        override val key: String = "feedTopicGuide_${guide.type}_${guide.hashCode()}"
        /**
         * Depends only on type, so guides of the same type share a content type.
         */
        override val contentType: String = "feedTopicGuide_${guide.type}"
    }

    data object TopTopics : CommunityFeedRow(){
        override val key: String = "headerTopFeedTopicList"
        override val contentType: String = "headerTopFeedTopicList"
    }

    class FeedEntry(
        val feed: Feed,
    ) : CommunityFeedRow() {
        /**
         * For example, a hash of 42 gives "feed_42"; keys stay distinct only while the wrapped
         * feeds' hashCodes differ.
         */
        override val key: String = "feed_" + feed.hashCode()

        override val contentType: String = "feed"

    }

    internal data object Loading : CommunityFeedRow(){
        override val key: String = "footerLoading"
        override val contentType: String = "footerLoading"
    }

    internal data object NoMore : CommunityFeedRow(){
        override val key: String = "footerNoMore"
        override val contentType: String = "footerNoMore"
    }

    internal data object Empty : CommunityFeedRow(){
        override val key: String = "empty"
        override val contentType: String = "emptyLayout"
    }
}
