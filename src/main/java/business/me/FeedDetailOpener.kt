/*
 * Routes a tapped feed to the right screen, using the list model to pause playback or to supply
 * the topic tag.
 */
package business.me

import business.community.PersonMainPage
import business.community.feeddetail.FeedDetailPage2
import business.community.feedtopic.FeedTopicListViewModel
import business.community.model.Feed
import business.community.videofeeds.FeedVideosPage
import platform.navigate

class FeedDetailOpener(
    private val feed: Feed,
    private val likedModel: PersonMainPage.Model,
) : () -> Unit {
    override fun invoke() {
        // Video feeds open in the video pager, others in the detail page
        if (!feed.video?.url.isNullOrEmpty()) {
            // A video feed with an empty id opens nothing, and list playback is paused only when
            // it actually navigates.
            if (feed.id.isNotEmpty()) {
                likedModel.pauseAllVideo()
                navigate(FeedVideosPage(feed.id, null))
            }
        } else {
            // Models that are not topic lists give an empty tag.
            val topic = (likedModel as? FeedTopicListViewModel)?.feedTopic?.tag ?: ""
            navigate(FeedDetailPage2(feed, scene = "", mainTopic = topic))
        }
    }
}
