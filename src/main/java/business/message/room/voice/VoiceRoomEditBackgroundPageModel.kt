/*
 * Holds the edit-background state. The selected id and URL are Compose state, seeded from the
 * initial values. canSubmit derives from them, and save posts them for the room under a progress
 * dialog. On success, save switches to the main dispatcher, shows a toast and runs the caller's
 * callback. On failure it runs nothing further here.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.operate_success
import and.composeapp.generated.resources.saving
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showProgressDialog
import platform.util.toast

/** 语音房编辑背景页面状态管理模型 */
class VoiceRoomEditBackgroundPageModel(
    val chatRoomId: String,
    val initialBackgroundId: String,
    val initialBackgroundUrl: String,
    val backgrounds: List<ChatRoomBackground>
) : ViewModel() {

    var backgroundId by mutableStateOf(initialBackgroundId)

    var backgroundUrl by mutableStateOf(initialBackgroundUrl)

    /**
     * Both the id and the URL must differ from their initial values. For example, choosing an
     * entry with a new id but the same URL as the initial one leaves this false.
     */
    val canSubmit by derivedStateOf {
        backgroundId != initialBackgroundId && backgroundUrl != initialBackgroundUrl
    }

    fun save(callback: () -> Unit) {
        // The block can suspend, since it calls withContext; the progress dialog is shown while
        // the request runs.
        showProgressDialog(Res.string.saving) {
            val path = BaseAPI.path("v1/chat_room/update_background")
                .addBody("id", chatRoomId)
                .addBody("background_id", backgroundId)
                .addBody("background_url", backgroundUrl)
            val isSuccess = path.requestAsSuccessResultSafe()
            if (isSuccess) {
                // The toast and the callback, which navigates, are run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    toast(Res.string.operate_success)
                    callback.invoke()
                }
            }
        }
    }
}
