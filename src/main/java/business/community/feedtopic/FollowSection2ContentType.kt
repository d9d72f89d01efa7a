/*
 * Maps a list index to a content type by applying the given function to the topic at that index.
 */
package business.community.feedtopic

import business.community.model.FeedTopic

class FollowSection2ContentType(private val contentType: (FeedTopic) -> Any, private val items: List<FeedTopic>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
