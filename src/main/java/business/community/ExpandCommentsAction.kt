/*
 * Fetches one page of ten comments for a message and merges it into the shown list. The next page
 * token and the has-more flag are kept in the caller's states for the following call.
 */
package business.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.community.model.AccountMsgComment
import business.community.model.AccountMsgItem
import business.model.api.getMsgCommentList

import library.extension.orFalse

/** Loads the next page of comments for a message; an empty page token restarts the list. */
class ExpandCommentsAction(
    private val msgItem: AccountMsgItem,
    private val pageTokenState: MutableState<String>,
    private val comments: SnapshotStateList<AccountMsgComment>,
    private val pageMoreState: MutableState<Boolean>
) {

    suspend fun invoke() {
        val msgId = msgItem.id
        val commentRes =
            getMsgCommentList(msgId, 10, pageTokenState.value) ?: return
        commentRes.data?.items?.forEach { comment ->
            comment.account = commentRes.data?.accountMap?.get(comment.account_id)
        }
        // This check runs before the token is overwritten below, so an empty token marks a first
        // page that replaces the list.
        if (pageTokenState.value.isEmpty()) {
            comments.clear()
        }
        comments.addAll(commentRes.data?.items.orEmpty())
        // A missing token becomes empty, so the next call starts over.
        pageTokenState.value = commentRes.data?.nextPageToken.orEmpty()
        pageMoreState.value = commentRes.data?.pageMore.orFalse()
    }
}
