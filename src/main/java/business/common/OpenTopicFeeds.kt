/*
 * Checks on the IO dispatcher whether a topic exists. If it does, it opens that topic's feed list
 * with the given feed targeted; if not, it toasts that the topic does not exist.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.topic_not_exist

import business.community.feedtopic.TopicFeedsListPage
import business.community.model.FeedTopic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.navigate
import platform.util.toast

internal suspend fun openTopicFeeds(
    source: String,
    targetFeedId: String,
    topicId: String,
    topicName: String,
) {
    val exists =
        withContext(Dispatchers.IO) { mediatorTopicExists(topicId) }
    // A result that is neither true nor false falls through both branches and shows nothing.
    if (exists == true) {
        navigate(
            TopicFeedsListPage(
                source = source,
                topic =
                    FeedTopic().apply {
                        // Only id and tag are filled in; every other FeedTopic field keeps its
                        // default.
                        id = topicId
                        tag = topicName
                    },
                targetFeedId = targetFeedId,
            )
        )
    } else if (exists == false) {
        toast(Res.string.topic_not_exist)
    }
}
