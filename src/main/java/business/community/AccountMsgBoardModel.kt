/*
 * Holds the state of one account's message board screen and loads its messages page by page.
 * loadMessage fetches 20 messages per call and fills in the author accounts for each message and
 * its comments from the response's lookup maps. It then wraps the result in a ListPage.
 * sendMessage posts a comment to the message whose id is held in msgId and publishes the created
 * comment through commitComment.
 */
package business.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import business.community.model.AccountMsgComment
import business.community.model.AccountMsgItem
import business.model.api.createMsgComment
import business.model.api.getAccountMsgList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.orFalse
import library.polymer.PolymerModel
import library.request.ListPage

class AccountMsgBoardModel(val accountId: String) : PolymerModel() {

    var panelAction by mutableStateOf(0)
    var textinputContent by mutableStateOf(TextFieldValue(""))
    var msgId: String? by mutableStateOf(null)
    var commitComment by mutableStateOf<AccountMsgComment?>(null)

    suspend fun loadMessage(page: Int, pageToken: String?): ListPage<AccountMsgItem> {
        val result = getAccountMsgList(accountId, pageToken.orEmpty(), 20)

        // A message or comment whose author is missing from accountMap gets a null account.
        result?.data?.items?.forEach { item ->
            item.account = result.data?.accountMap?.get(item.author_id)
            val comments = result.data?.comment_map?.get(item.id)
            comments?.forEach { comment ->
                comment.account = result.data?.accountMap?.get(comment.account_id)
            }
            // The comments are copied into a mutable list so that CommentDeleteAction can later
            // remove entries from msgItem.comments.
            item.comments = comments?.toMutableList()
        }

        val items = result?.data?.items.orEmpty()
        // A null response yields an empty page with pageMore false.
        return ListPage.create(items, result?.data?.nextPageToken, result?.data?.pageMore.orFalse())
    }

    fun handlePanelAction(input: String) {
        panelAction = 0
        // The caret is placed at the end of the new text; for example, input "hi" gives a
        // selection at 2.
        textinputContent = textinputContent.copy(input, selection = TextRange(input.length))
    }

    fun sendMessage(input: String) {
        // When msgId is null, nothing is sent.
        msgId?.let { msgId ->
            viewModelScope.launch(Dispatchers.IO) {
                // The value is null if the request fails or returns no data; otherwise its content
                // is set to the text that was sent.
                commitComment = createMsgComment(msgId, input)?.data?.apply {
                    this@apply.content = input
                }
            }
        }
    }
}
