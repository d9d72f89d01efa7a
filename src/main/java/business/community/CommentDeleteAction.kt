package business.community

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.community.model.AccountMsgComment
import business.community.model.AccountMsgItem
import business.model.api.deleteMsgComment

/** Deletes a comment on the server and, on success, drops it from the shown list and the message. */
class CommentDeleteAction(
    private val comment: AccountMsgComment,
    private val comments: SnapshotStateList<AccountMsgComment>,
    private val msgItem: AccountMsgItem
) {

    suspend fun invoke() {
        val commentId = comment.id
        val result = deleteMsgComment(commentId)
        // Only a confirmed server delete changes either list, keeping the shown list and the
        // message in step.
        if (result) {
            comments.remove(comment)
            // The message may hold no comment list.
            msgItem.comments?.remove(comment)
        }
    }
}
