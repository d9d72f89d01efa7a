/*
 * Renders one feed row of a lazy list by index. It looks up the Feed, builds the row's callbacks
 * for likes, comments and video loading, decides where a tap navigates, and passes all of it to
 * FeedItem. The same list and model are shared by every row this instance renders.
 */
package business.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import business.community.PersonMainPage
import business.community.feeddetail.FeedDetailPage2
import business.community.feedtopic.FeedTopicListViewModel
import business.community.model.Feed
import business.community.videofeeds.FeedVideosPage
import kotlinx.coroutines.launch
import platform.navigate

class LikedFeedItemContent(
    private val items: List<Feed>,
    private val likedModel: PersonMainPage.Model
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val feed = items[index]
        val model = likedModel
        // Each callback is remembered with the feed as its key, so it is rebuilt only when a
        // different Feed lands at this index, not on every recomposition.
        val onFeedLike = remember(feed) { feedAction1(feed) }
        val onFeedCommentPublish = remember(feed) { feedAction2(feed) }
        val onFeedCommentLike = remember(feed) { feedAction3(feed) }
        val onFeedCommentVisibilityChange = remember(feed, likedModel) { feedAction4(feed, likedModel) }
        val loadMoreFeedComments = remember(feed) { feedAction5(feed) }
        val onCommentItemClick = remember(feed) { feedAction6(feed) }
        
        // The video work runs in the view model's coroutine scope rather than a composition scope,
        // so it is not cancelled when the row scrolls out of view.
        val onLoadFeedVideo: () -> Unit = remember(likedModel, feed) {
            {
                likedModel.viewModelScope.launch {
                    pauseAndLoadVideo(feed, likedModel)
                }
            }
        }
        
        // Feeds with a video open the video pager, all others open the detail page
        val onClick: () -> Unit = remember(feed, likedModel) {
            {
                // A video counts only when its url is non-null and non-empty. A video feed with an
                // empty id does nothing on tap, since neither branch navigates.
                if (feed.video?.url?.isNotEmpty() == true) {
                    if (feed.id.isNotEmpty()) {
                        likedModel.pauseAllVideo()
                        navigate(FeedVideosPage(feed.id, null, true))
                    }
                } else {
                    // The topic tag is passed only when the liked model is also a
                    // FeedTopicListViewModel with a topic; otherwise an empty string is used.
                    val topicId = model.takeIf { it is FeedTopicListViewModel }
                        ?.let { (it as FeedTopicListViewModel).feedTopic }?.tag ?: ""
                    navigate(
                        FeedDetailPage2(
                            feed = feed,
                            scene = "",
                            mainTopic = topicId
                        )
                    )
                }
            }
        }
        
        // FeedItem receives the raw model plus every remembered callback; the click and video
        // handlers defined here close over the same feed and model.
        FeedItem(
            feed = feed,
            model = model,
            onFeedLike = onFeedLike,
            onFeedCommentPublish = onFeedCommentPublish,
            onFeedCommentLike = onFeedCommentLike,
            onFeedCommentVisibilityChange = onFeedCommentVisibilityChange,
            loadMoreFeedComments = loadMoreFeedComments,
            onCommentItemClick = onCommentItemClick,
            onLoadFeedVideo = onLoadFeedVideo,
            onClick = onClick
        )
    }
}
