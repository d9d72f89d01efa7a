/*
 * Pins or unpins a comment through CommunityApi, then on Main applies the change to the view model
 * only when the call succeeds.
 */
package business.community.feeddetail

import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun commentMarkTop(
    targetCommentId: String,
    markTop: Boolean,
    model: FeedDetailPage2ViewModel,
) {
    val result = CommunityApi.commentMarkTop(targetCommentId, markTop)
    withContext(Dispatchers.Main) {
        if (result) {
            model.handleMarkTopComment(markTop, targetCommentId)
        }
        // Cleared whether the request succeeded or failed.
        model.isRequesting = false
    }
}
