/*
 * Click handler that navigates to a TopicFeedsListPage built from a fixed string literal and the
 * topic captured when the handler was created.
 */
package business.community.feedtopic

import business.community.model.FeedTopic
import platform.navigate

class FollowTopicClick1(private val topic: FeedTopic) : () -> Unit {
    override fun invoke() = run { navigate(
                                        TopicFeedsListPage(
                                            "\u6211\u7684\u5173\u6ce8",
                                            topic,
                                        )
                                    ) }
}
