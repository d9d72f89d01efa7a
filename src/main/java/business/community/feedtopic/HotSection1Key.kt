/*
 * Builds the key from both the index and its topic, so the key function can use position and
 * content together.
 */
package business.community.feedtopic

import business.community.model.FeedTopic

class HotSection1Key(private val key: (index: Int, FeedTopic) -> Any, private val items: List<FeedTopic>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
