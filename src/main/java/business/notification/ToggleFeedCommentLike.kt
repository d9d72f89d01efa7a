/*
 * Sends a like or unlike request for a feed comment. Only if the request succeeds does it update
 * the comment's flag and count, pass the notification to persistFeedNotificationContent, and then
 * set the UI toggle. On failure nothing changes.
 */
package business.notification

import androidx.compose.runtime.MutableState

import business.community.model.FeedComment
import business.model.api.CommunityApi

import imlib.model.bean.Notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun toggleFeedCommentLike(
    targetLiked: Boolean,
    commentId: String,
    comment: FeedComment,
    notification: Notification,
    isLiked: MutableState<Boolean>,
) {
    val success = if (targetLiked) {
        CommunityApi.likeComment(commentId)
    } else {
        CommunityApi.unlikeComment(commentId)
    }
    if (!success) return
    comment.isLike = targetLiked
    // The count is clamped so unliking at 0 stays 0 rather than becoming -1.
    comment.likeCount = (comment.likeCount + if (targetLiked) 1 else -1).coerceAtLeast(0)
    persistFeedNotificationContent(notification)
    // UI state is only updated on the main thread
    withContext(Dispatchers.Main) {
        isLiked.value = targetLiked
    }
}
