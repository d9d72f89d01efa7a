package business.notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.im.WelbelioClient
import business.meet.model.MeetComment
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.report.ReportPage
import business.model.bean.Account
import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.MEET_PARENT_ID
import imlib.model.bean.Notification
import imlib.model.content.notification.MeetMessageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orFalse
import library.extension.requestAsSuccessResultSafe
import library.polymer.LazyPolymerModel
import library.request.Result
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomSheetDialog
import platform.navigate

/**
 * Model of the meet notification page: the local meet notifications (scene 8), filtered by the
 * chosen sort, or the comments the account sent (sort 3, paged by the server), and the state of the
 * reply panel.
 */
class MeetNotificationPageModel : LazyPolymerModel() {

    /** 0 closed, 1 the sort menu took the focus, 2 the reply panel is shown. */
    var panelAction by mutableIntStateOf(0)

    /** Whom the reply panel answers; its name shows in the hint. */
    var sender: Account? by mutableStateOf(null)

    /** The top-level comment the reply attaches to. */
    var parentId: String? by mutableStateOf(null)

    /** The account whose meet card was commented on. */
    var commentAccountId: String? by mutableStateOf(null)

    /** The account replied to; empty for a reply to a top-level comment. */
    var replyAccountId: String? by mutableStateOf("")

    /** Server page token of the sent-comments list (sort 3). */
    private var sentCommentsPageToken: String = ""

    @JvmName("updatePanelAction")
    fun setPanelAction(action: Int) {
        panelAction = action
    }

    @JvmName("updateSender")
    fun setSender(account: Account?) {
        sender = account
    }

    @JvmName("updateParentId")
    fun setParentId(id: String?) {
        parentId = id
    }

    @JvmName("updateCommentAccountId")
    fun setCommentAccountId(id: String?) {
        commentAccountId = id
    }

    @JvmName("updateReplyAccountId")
    fun setReplyAccountId(id: String?) {
        replyAccountId = id
    }

    /**
     * page is 1-based. sort: 0 all, 1 liked (no comment), 2 received comments, 3 sent comments.
     */
    suspend fun loadData(page: Int, sort: Int): Any {
        if (sort == 3) {
            if (page <= 1) sentCommentsPageToken = ""
            val data = UserApi.getSendMeetComment(AccountManager.accountId, sentCommentsPageToken, 20).data
            sentCommentsPageToken = data?.next_page_token ?: ""
            return data?.transform() ?: emptyList<Any>()
        }
        var list = WelbelioClient.getOrCreateClient("runOrNull")?.let {
            // Page is 1-based: page 3 skips (3 - 1) * 20 = 40 rows.
            it.config.notificationDB.getAllByScene(8, 20, (page - 1) * 20)
        } ?: emptyList()
        val hasMore = list.size >= 20
        when (sort) {
            1 -> list = list.filter {
                (it.content as? MeetMessageContent)?.let { content -> content.accountComment == null }.orFalse()
            }
            2 -> list = list.filter {
                (it.content as? MeetMessageContent)?.let { content -> content.accountComment != null }.orFalse()
            }
        }
        return Result.createListPage(list, null, hasMore)
    }

    /** Sends the reply typed in the reply panel. */
    suspend fun sendComment(content: String) {
        sendMeetReply(this, content)
    }

    /** Opens the page of the account whose meet card the comment was left on. */
    fun openComment(comment: MeetComment) {
        val accountId = comment.replyAccount?.id ?: comment.replyAccountId ?: return
        navigate(PersonMainPage(accountId))
    }

    /** Long-press menu of a notification: report its comment, or delete it. */
    fun showItemMenu(
        notification: Notification,
        reportText: String,
        deleteText: String,
        deleteHint: String,
        okText: String,
        cancelText: String,
    ) {
        val menuItems = mutableListOf<String>()
        val meetMessageContent = notification.content as? MeetMessageContent
        meetMessageContent?.accountComment?.let {
            menuItems.add(reportText)
        }
        menuItems.add(deleteText)
        showBottomSheetDialog(
            options = menuItems.toTypedArray(),
        ) {
            if (it == reportText) {
                val commentId = meetMessageContent?.accountComment?.id ?: return@showBottomSheetDialog
                val commentAccountId = meetMessageContent.accountComment?.accountId ?: return@showBottomSheetDialog
                navigate(ReportPage(commentAccountId, "", commentId))
            } else {
                showAlertDialog(
                    "",
                    deleteHint,
                    okText,
                    {
                        WelbelioClient.getOrCreateClient("runOrNull")?.let {
                            it.config.notificationDB.delete(notification)
                        }
                        polymerItems.remove(notification)
                        meetMessageContent?.accountComment?.let {
                            // Comments on the own card are only removed locally.
                            if (it.replyAccountId != AccountManager.accountId) {
                                viewModelScope.launch(Dispatchers.IO) {
                                    BaseAPI.path("v1/account_comment/delete")
                                        .addBody("account_id", AccountManager.accountId)
                                        .addBody("comment_id", meetMessageContent.accountComment?.id)
                                        .addBody("parent_id", meetMessageContent.accountComment?.parentId)
                                        .requestAsSuccessResultSafe()
                                }
                            }
                        }
                    },
                    cancelText,
                )
            }
        }
    }

    // Leaving the page marks the centre read, in storage and for the observers of the conversation.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(MEET_PARENT_ID) }
            dispatchConversationColumnValues(MEET_PARENT_ID, arrayOf(ConversationColumns.unreadCount(0)))
        }
    }
}
