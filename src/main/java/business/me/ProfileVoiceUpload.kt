/*
 * Converts the recorded WAV file to MP3, uploads the MP3, then registers the returned URL and
 * duration through UserApi. On success it pops the page, with the URL and duration as the route
 * result. When the API call or the upload fails, the progress dialog is dismissed on the main
 * thread.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.replaceLast
import library.thirdparty.uploader.WelbelioUploader
import platform.popWithResult
import platform.util.FileUtil
import platform.util.convertToMP3Sync

internal fun uploadProfileVoice(
    localPath: MutableState<String>,
    model: ProfileVoiceCreateModel,
    recordTime: MutableState<Long>,
    dismiss: () -> Unit,
) {
    // 转码
    val mp3Path = localPath.value.replaceLast(".wav", ".mp3").also {
        // Any file already at the MP3 path is deleted before conversion.
        FileUtil.deleteFile(it)
    }
    // The conversion blocks the calling thread, and the upload starts only after it returns.
    convertToMP3Sync(localPath.value, mp3Path)

    WelbelioUploader.uploadFile(
        "dmpub",
        mp3Path,
        null,
        "dm/voice_match",
        {},
        { result ->
            result.data?.getOrNull(0)?.url?.also { url ->
                model.viewModelScope.launch(Dispatchers.IO) {
                    // Network call runs on IO. On failure (already toasted) the dialog is dismissed and nothing is returned.
                    if (UserApi.createUserVoice(url, recordTime.value)) {
                        withContext(Dispatchers.Main) {
                            // The dialog is closed before the page is popped.
                            dismiss()
                            // 通过路由返回值回传录音地址与时长
                            popWithResult(ProfileVoiceCreatePage.ROUTE, url to recordTime.value)
                        }
                    } else withContext(Dispatchers.Main) { dismiss() }
                }
            }
        },
        {
            // Upload failure closes the dialog on the main thread.
            model.viewModelScope.launch(Dispatchers.Main) {
                dismiss()
            }
        },
    )
}
