/*
 * Holds the editable remark for one friend and saves it. The note state drives changed and
 * submitEnabled as derived values. On success, submit sends the remark to the server, writes it to
 * the local friendship store and re-dispatches the stored record. It then returns the note to the
 * previous route on the main thread.
 */
package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.setting_save_success
import and.composeapp.generated.resources.setting_saving
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.im.WelbelioClient
import business.model.api.BaseAPI
import imlib.core.database.DispatchOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showProgressDialog
import platform.popWithResult
import platform.util.toast

class FriendshipNotePageModel(
    val targetId: String,
    val selfId: String,
    val initialNote: String
) : ViewModel() {
    var note by mutableStateOf(initialNote)
    val changed by derivedStateOf { note != initialNote }
    /**
     * An empty remark can always be submitted, even when the starting remark was also empty. A
     * non-empty one can be submitted only once it differs: with initial "a", note "a" disables
     * saving while note "" enables it.
     */
    val submitEnabled by derivedStateOf {
        if (note.isEmpty()) {
            true
        } else {
            changed
        }
    }

    /**
     * Everything runs inside the progress dialog's block. When the request does not report
     * success, no local write, toast or navigation follows, and the page stays open.
     */
    fun submit() {
        showProgressDialog(Res.string.setting_saving) {
            val success = BaseAPI.path("v1/relation/friend/remark/update")
                .addBody("account_friend_id", targetId)
                .addBody("remark", note)
                .requestAsSuccessResultSafe()
            if (success) {
                WelbelioClient.work { client ->
                    val friendshipDB = client.config.friendshipDB
                    // An empty note clears the stored remark
                    friendshipDB.updateNoteById(targetId, selfId, note.ifEmpty { null })
                    // The record is read back after the update so the dispatch carries the stored
                    // row with its new remark. No dispatch happens when no row exists for this
                    // pair.
                    val friendship = friendshipDB.getById(targetId, selfId)
                    if (null != friendship) {
                        client.config.friendshipDispatcher.dispatchReceived(
                            friendship,
                            DispatchOption.Now
                        )
                    }
                }
                // Switches to Dispatchers.Main for the toast and the pop. The pop returns the
                // saved note under FriendshipNotePage.ROUTE, and an empty note is returned as an
                // empty string, not null.
                withContext(Dispatchers.Main) {
                    toast(Res.string.setting_save_success)
                    popWithResult(FriendshipNotePage.ROUTE, note)
                }
            }
        }
    }

}
