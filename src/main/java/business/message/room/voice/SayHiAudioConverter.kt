/*
 * Converts the recorded WAV say-hi clip to MP3, uploads it, and passes the returned URL to
 * SayHiAudioItemUpdate on the page model's IO scope. That step saves the item; dismiss and onSaved
 * are only forwarded to it.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.replaceLast
import library.thirdparty.uploader.WelbelioUploader

import platform.util.FileUtil
import platform.util.convertToMP3Sync

internal class SayHiAudioConverter(
    private val localPathState: MutableState<String>,
    private val pageModel: VoiceRoomIMPageModel,
    private val recordTimeState: MutableState<Long>,
    private val onSaved: () -> Unit
) : suspend (CoroutineScope, () -> Unit) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope, dismiss: () -> Unit)
    {
        // The MP3 sits beside the WAV under the same name, so each new recording reuses one output
        // path.
        var mp3Path = localPathState.value.replaceLast(".wav", ".mp3")

        // Any earlier MP3 at that path is removed before the new one is written.
        FileUtil.deleteFile(mp3Path)

        convertToMP3Sync(localPathState.value, mp3Path)

        WelbelioUploader.uploadFile(
            "dmpub",
            mp3Path,
            null,
            "dm/voice_match",
            {},
            {
                // Only the first returned item's URL is used; with no data or no URL nothing
                // further runs.
                it.data?.getOrNull(0)?.url?.let()
                {
                    pageModel.viewModelScope.launch(Dispatchers.IO, block = SayHiAudioItemUpdate(pageModel, it, recordTimeState, dismiss, onSaved))
                }

            },
            {}
        )
    }
}
