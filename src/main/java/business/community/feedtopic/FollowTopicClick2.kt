/*
 * Click handler that navigates to a TopicFeedsListPage built from the topic and the same string
 * literal FollowTopicClick1 uses.
 */
package business.community.feedtopic

import business.community.model.FeedTopic
import platform.navigate

class FollowTopicClick2(private val topic: FeedTopic) : () -> Unit {
    override fun invoke() = run { navigate(
                                        TopicFeedsListPage(
                                            "\u6211\u7684\u5173\u6ce8",
                                            topic,
                                        )
                                    ) }
}
