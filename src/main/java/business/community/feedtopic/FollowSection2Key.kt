/*
 * Gives the key for an index by applying the key function to the topic there.
 */
package business.community.feedtopic

import business.community.model.FeedTopic

class FollowSection2Key(private val key: (FeedTopic) -> Any, private val items: List<FeedTopic>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
