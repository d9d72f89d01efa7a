/*
 * Click handler that navigates to a TopicFeedsListPage built from the topic and a string literal
 * that differs from the one the followed-topic handlers use.
 */
package business.community.feedtopic

import business.community.model.FeedTopic
import platform.navigate

class HotTopicClick(private val topic: FeedTopic) : () -> Unit {
    override fun invoke() = run { navigate(
                                        TopicFeedsListPage(
                                            "\u70ed\u95e8\u8bdd\u9898",
                                            topic,
                                        )
                                    ) }
}
