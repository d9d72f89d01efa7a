/*
 * Pins or unpins a comment through CommunityApi.commentMarkTop and, on success, updates the local
 * list to match. When pinning, it demotes any other pinned comment and passes the target to
 * moveItem with position 0. Its replies are then reinserted directly after it. Finally it
 * refreshes polymerItems and hascommentTop on the main thread.
 */
package business.community.videofeeds

import business.community.model.FeedComment
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.moveItem

internal suspend fun FeedCommentsViewModel.topAccountComment(
    targetCommentId: String,
    top: Boolean,
    comments: MutableList<Any>,
) {
    val status = CommunityApi.commentMarkTop(targetCommentId, top)

    if (status) {
        val topComment = comments.find { it is FeedComment && it.id == targetCommentId }
        // Status 2 marks a pinned comment, 1 a regular one
        (topComment as? FeedComment)?.apply {
            this.status = if (top) {
                2
            } else {
                1
            }
        }

        if (top) {
            val index = comments.indexOf(topComment)
            if (index >= 0) {
                // Only one comment stays pinned: every other comment with status 2 drops back to
                // 1.
                for (i in comments.indices) {
                    if (i != index) {
                        val c = comments[i]
                        if (c is FeedComment && c.status == 2) {
                            c.status = 1
                        }
                    }
                }
            }

            // An item already at index 0 is not moved. At index 3, its replies are removed and
            // added back from position 1.
            if (index > 0) {
                comments.moveItem(index, 0)
                val childComments = comments.filter { it is FeedComment && it.parentId == targetCommentId }
                if (childComments.isNotEmpty()) {
                    comments.removeAll(childComments)
                    comments.addAll(1, childComments)
                }
            }
        }

        withContext(Dispatchers.Main) {
            polymerItems.clear()
            polymerItems.addAll(comments)
            hascommentTop = top
        }
    }

    // This runs after both a successful and a failed call, so requesting is cleared either way.
    withContext(Dispatchers.Main) {
        requesting = false
    }
}
