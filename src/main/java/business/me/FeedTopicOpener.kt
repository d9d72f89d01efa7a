/*
 * Given a tag, opens the topic feeds list for the first of the feed's topics with that tag; an
 * unmatched tag does nothing.
 */
package business.me

import business.community.feedtopic.TopicFeedsListPage
import business.community.model.Feed
import platform.navigate

class FeedTopicOpener(private val feed: Feed) : (String) -> Unit {
    override fun invoke(tag: String) {
        for (it in feed.topics) {
            if (it.tag == tag) {
                navigate(TopicFeedsListPage("帖子", it))
                break
            }
        }
    }
}
