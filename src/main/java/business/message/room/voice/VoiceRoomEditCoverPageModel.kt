/*
 * Holds the state for replacing a voice room's cover. The screen puts a picked local image path in
 * coverLocalPath, which turns canSubmit on. upload then sends that image and posts the returned
 * URL to the room's cover endpoint. Only when both steps succeed does cover take the new URL,
 * coverLocalPath reset to empty and the callback run, all on Dispatchers.Main.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.saving
import and.composeapp.generated.resources.voice_room_cover_upload_failure
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.thirdparty.uploader.WelbelioUploader
import library.widget.dialog.showProgressDialog
import platform.util.toast

class VoiceRoomEditCoverPageModel(
    val chatRoomId: String,
    initialCover: String?,
) : ViewModel() {
    var cover by mutableStateOf(initialCover)
    var coverLocalPath by mutableStateOf("")

    /**
     * Recomputed only when coverLocalPath changes, so it turns false again once a successful
     * upload clears the path.
     */
    val canSubmit by derivedStateOf { coverLocalPath.isNotEmpty() }

    fun upload(callback: () -> Unit) {
        showProgressDialog(Res.string.saving) {
            val coverUrl = try {
                WelbelioUploader.uploadImageSync(
                    "dmpub",
                    coverLocalPath,
                    null,
                    "dm/room_cover",
                    true,
                    {},
                )?.firstImage
            } catch (e: Exception) {
                // Any exception from the uploader becomes null, so it takes the same failure-toast
                // branch as a missing or empty URL.
                null
            }

            if (coverUrl.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    Res.string.voice_room_cover_upload_failure.toast()
                }
            } else {
                val result = BaseAPI.path("v1/chat_room/update_cover")
                    .addBody("id", chatRoomId)
                    .addBody("cover_url", coverUrl)
                    .requestAsSuccessResultSafe()
                withContext(Dispatchers.Main) {
                    // A false result leaves cover and coverLocalPath unchanged and skips the
                    // callback, so the user can submit the same image again.
                    if (result) {
                        cover = coverUrl
                        coverLocalPath = ""
                        callback()
                    }
                }
            }
        }
    }
}
