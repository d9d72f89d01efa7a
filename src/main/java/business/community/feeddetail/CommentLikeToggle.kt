/*
 * Flips a comment's like state through CommunityApi and runs the callback on the main dispatcher
 * only when the request succeeds.
 */
package business.community.feeddetail

import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleCommentLike(
    isLike: Boolean,
    commentId: String,
    onUpdateLike: () -> Unit
) {
    // isLike is the current state, so false sends a like and true sends an unlike.
    val success = if (!isLike) {
        CommunityApi.likeComment(commentId)
    } else {
        CommunityApi.unlikeComment(commentId)
    }
    if (success) {
        withContext(Dispatchers.Main) {
            onUpdateLike()
        }
    }
}
