package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.api.CommunityApi
import business.community.model.FeedTopic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.OnFirstLaunch

import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent

/**
 * 话题流列表页面
 */
class TopicFeedsListPage(
    val source: String,
    val topic: FeedTopic,
    val targetFeedId: String? = "",
) : RouteScreen() {
    /**
     * The topic id in the route gives each topic its own screen entry.
     */
    override val route: String = "${ROUTE}_${topic.id}"

    companion object {
        const val ROUTE = "topicFeedsListPage"
    }

    @Composable
    override fun Content() {
        // Keyed by topic id so topics never share a ViewModel. The factory only runs when no
        // ViewModel exists for the key, so targetFeedId is applied once.
        val viewModel = viewModel<FeedTopicListViewModel>(key = "topic_home_${topic.id}") {
            FeedTopicListViewModel(topic).apply { theFeedId = targetFeedId.orEmpty() }
        }

        TopicFeedListPageContent(viewModel)

        OnFirstLaunch {
            if (topic.id.isNotEmpty()) {
                // Runs on IO, off the main thread. A failure is ignored, and tracking below does
                // not wait for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    try {
                        CommunityApi.markTopicRead(topic.id)
                    } catch (e: Exception) {
                        // 标记已读失败时忽略
                    }
                }
            }
            TopicCircleTrack.trackTopicEnter(topic, source)
            onEvent("open_feed_topic", "进入话题页", baseEventParams { put("source", source) })
        }
    }
}
