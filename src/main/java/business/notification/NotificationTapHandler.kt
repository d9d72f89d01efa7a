/*
 * Handles long presses on a notification row by showing a bottom-sheet menu with an optional
 * report entry and a delete entry. Report opens ReportPage for the attached meet comment. Delete
 * asks for confirmation, then removes the notification from the local database and from the
 * model's list. For comments not addressed to the current account it also requests server-side
 * deletion in the background.
 */
package business.notification

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.report.ReportPage
import imlib.model.bean.Notification
import imlib.model.content.notification.MeetMessageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomSheetDialog
import platform.navigate

/**
 * All display strings come from the caller, and the chosen menu entry is identified by its text,
 * so reportText and deleteText must differ.
 */
class NotificationTapHandler(
    private val notification: Notification,
    private val reportText: String,
    private val deleteText: String,
    private val deleteHint: String,
    private val okText: String,
    private val cancelText: String,
    private val model: MeetNotificationPageModel
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                val menuItems = mutableListOf<String>()
                val meetMessageContent = notification.content as? MeetMessageContent
                meetMessageContent?.accountComment?.let {
                    // Report is offered only when the content is a MeetMessageContent with a
                    // non-null accountComment; delete is always offered and always comes last.
                    menuItems.add(reportText)
                }
                menuItems.add(deleteText)
                showBottomSheetDialog(
                    options = menuItems.toTypedArray(),
                ) {
                    // Every option other than reportText falls into the delete branch.
                    if (it == reportText) {
                        // If either the comment id or its account id is missing, choosing report
                        // does nothing.
                        val commentId = meetMessageContent?.accountComment?.id ?: return@showBottomSheetDialog
                        val commentAccountId = meetMessageContent.accountComment?.accountId ?: return@showBottomSheetDialog
                        ReportPage(commentAccountId, "", commentId).navigate()
                    } else {
                        showAlertDialog(
                            "",
                            deleteHint,
                            okText,
                            {
                                // When no client is returned, the database delete is skipped, but
                                // the notification is still removed from the list below.
                                WelbelioClient.getOrCreateClient("runOrNull")?.let {
                                    it.config.notificationDB.delete(notification)
                                }
                                model.polymerItems.remove(notification)
                                meetMessageContent?.accountComment?.let {
                                    // Server deletion is requested only when the comment's
                                    // replyAccountId differs from the current account id, so a
                                    // reply addressed to the current user is removed only locally.
                                    if (it.replyAccountId != AccountManager.accountId) {
                                        // Runs on the IO dispatcher in the view model's scope, so
                                        // it is not tied to the dialog; its result is not used
                                        // here.
                                        model.viewModelScope.launch(Dispatchers.IO) {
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
            },
            onTap = {

            }
        )
    }
}
