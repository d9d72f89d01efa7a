/*
 * Sends a like or unlike request for a feed and, on the main thread, applies a successful result
 * to the local like state and count. A separate coroutine clears the animation flag 300 ms later,
 * whatever the request returns.
 */
package business.community.feeddetail

import business.community.widget.getSimpleCount
import business.home.NewUserDirectPackTrigger
import business.home.meetComment.LikeCounter
import business.model.api.CommunityApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun FeedDetailPage2ViewModel.thumbUpBody(
    scope: CoroutineScope,
    thumbUp: Boolean,
    id: String
) {
    scope.launch(Dispatchers.Main) {
        delay(300)
        thumbUpAnimChange = false
    }
    // thumbUp is the current state, so true sends the cancel request.
    val requestResult = if (thumbUp)
        CommunityApi.thumbUpFeedCancel(id)
    else
        CommunityApi.thumbUpFeed(id)

    withContext(Dispatchers.Main) {
        if (requestResult == true) {
            val cancel = thumbUp
            if (!cancel){
                LikeCounter.getLikeCounter().updateLikeAccount(feedId)
                NewUserDirectPackTrigger.onCommunityLiked()
            }
            // On success the flag is flipped; for example, liked with 10 likes plus a successful
            // cancel gives false, 9 and status 2.
            hasThumbUp = !hasThumbUp
            if (!hasThumbUp) {
                feed.likeCount--
                feed.likeStatus = 2
            } else {
                feed.likeCount++
                feed.likeStatus = 1
            }
            viewLikeCount = getSimpleCount(feed.likeCount)
        }
        // Cleared even when the result is false or null.
        isRequesting = false
    }
}
