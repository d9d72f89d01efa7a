/*
 * Click handler for a followed topic: it first marks the topic read on the page model, then opens
 * that topic's feed page with a fixed source label.
 */
package business.community.feedtopic

import business.community.model.FeedTopic

import platform.navigate

internal class FollowedTopicsListClickAction(
    private val model: MyFollowsPageModel,
    private val topic: FeedTopic
) : () -> Unit {

    override fun invoke() {
        model.markTopicRead(topic)
        navigate(
            TopicFeedsListPage(
                source = "我的关注",
                topic = topic
            )
        )
    }


}
