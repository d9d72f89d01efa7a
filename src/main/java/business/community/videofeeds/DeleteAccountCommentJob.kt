/*
 * Deletes a feed comment on the server and mirrors the result in the shared `items` list. It uses
 * the admin endpoint only when the login grants comment-delete privileges and a reason is given;
 * otherwise it uses the normal delete. A level-1 comment is removed together with its reply rows,
 * while any other level is only marked deleted. On the main dispatcher it then refreshes
 * `polymerItems`, reports the count and clears `model.requesting`.
 */
package business.community.videofeeds

import business.account.model.singleton.AccountManager
import business.community.model.FeedComment
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

class DeleteAccountCommentJob(
    private val deleteCommentReason: StringResource?,
    private val feedId: String,
    private val targetCommentId: String,
    private val parentCommentId: String,
    private val comment: FeedComment,
    private val items: MutableList<Any>,
    private val deleteCount: Ref.IntRef,
    private val model: FeedCommentsViewModel,
    private val onSuccess: (Int) -> Unit
) {
    suspend fun run() {
        val isAdmin =
            AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true
        // A null reason sends an admin through the normal delete call.
        val deleteActive = if (isAdmin && deleteCommentReason != null) {
            CommunityApi.deleteCommentByAdmin(
                feedId,
                targetCommentId,
                getString(deleteCommentReason)
            )
        } else {
            CommunityApi.commentDelete(feedId, targetCommentId, parentCommentId)
        }
        if (deleteActive) {
            // For a level-1 comment with 2 reply rows in the list, 3 rows are removed and the
            // count is 3.
            if (comment.level == 1) {
                val toRemoveItems =
                    items.filter { it is FeedComment && (it.id == targetCommentId || it.parentId == targetCommentId) }
                // The count is written into the caller's shared `IntRef`, so the caller can read
                // it after the job finishes.
                deleteCount.element = toRemoveItems.size
                items.removeAll(toRemoveItems)
            } else {
                // The reply stays in the list but is flagged in three places: the passed object,
                // the matching row, and the parent's `children` entry, since these may be separate
                // objects.
                comment.isDelete = true
                (items.firstOrNull { it is FeedComment && it.id == comment.id } as? FeedComment)?.isDelete =
                    true
                val parentComment =
                    items.firstOrNull { it is FeedComment && it.id == comment.parentId } as? FeedComment
                parentComment?.children?.firstOrNull { it.id == comment.id }?.isDelete = true
                deleteCount.element = 1
            }
        }
        withContext(Dispatchers.Main) {
            if (deleteActive) {
                model.polymerItems.clear()
                model.polymerItems.addAll(items)
                onSuccess(deleteCount.element)
            }
            // `requesting` is reset even when the delete fails, so another request can start.
            model.requesting = false
        }
    }
}
