/*
 * Deletes a meet comment after a long press. A bottom sheet offers a delete entry, which opens a
 * confirmation alert, and the alert's confirm action sends the delete request on the page model's
 * viewModelScope. The comment is removed from the model's polymerItems only after the request
 * reports success.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.notification_delete_category_notifications
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.meet.model.MeetComment
import business.model.api.BaseAPI
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.StringResource

class CommentTapHandler(
    private val model: MeetNotificationPageModel,
    private val comment: MeetComment
) : PointerInputEventHandler {
    /**
     * Runs for as long as the pointer input stays attached, waiting for taps and long presses on
     * the comment.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                showBottomSheetDialog(ArrayList<StringResource>().apply { add(Res.string.common_delete) }.toTypedArray()) {
                    showAlertDialog(
                        null,
                        Res.string.notification_delete_category_notifications,
                        Res.string.common_ok,
                        {
                            // Tying the request to the model's scope cancels it when the page
                            // model is cleared, and the network call runs on the IO dispatcher.
                            model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                                // The body identifies the caller by AccountManager.accountId along
                                // with the comment's id and parentId.
                                if (BaseAPI
                                        .path("v1/account_comment/delete")
                                        .addBody("account_id", AccountManager.accountId)
                                        .addBody("comment_id", comment.id)
                                        .addBody("parent_id", comment.parentId)
                                        .requestAsSuccessResultSafe()
                                ) withContext(Dispatchers.Main) {
                                    // The list is changed back on Main because the page reads it
                                    // there, and a failed request leaves it untouched.
                                    model.polymerItems.remove(comment)
                                }
                            }
                        },
                        Res.string.common_cancel)
                }
            },
            onTap = {

            })
    }
}
