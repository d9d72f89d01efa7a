/*
 * Merges a downloaded voice track with the user's recording, uploads both, registers them through
 * UserApi and sends the merged audio as an IM message. Control runs through nested callbacks:
 * merge, then upload, then an IO coroutine for the API call and the message; merge or upload
 * failure dismisses and toasts on Main.
 */
package business.find

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.UserApi
import imlib.model.content.message.AudioContent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.thirdparty.uploader.WelbelioUploader
import platform.platform
import platform.pop
import platform.util.currentTimeMillis
import platform.util.externalCacheDir
import platform.util.mergeMp3File
import platform.util.thinkingTrackDataParam
import platform.util.toast

suspend fun mergeAndUploadVoice(
    recordResult: Deferred<String>,
    downloadResult: Deferred<String>,
    model: VoiceCompleteModel,
    dismiss: () -> Unit,
    page: VoiceCompletePage
) {
    delay(500)
    // Same naming as downloadVoiceFile: account id as a folder, or as a "_" prefix on iOS, then
    // the current millis.
    val filePath =
        StringBuilder(externalCacheDir).append("/")
            .append(AccountManager.accountId)
            .append(if (platform.os == "iOS") "_" else "/").append(currentTimeMillis())
            .append(".mp3").toString()
    val recordPath = recordResult.await()
    val destPath = downloadResult.await() ?: ""
    // The downloaded track goes first and the recording second; the callback receives a success
    // flag.
    mergeMp3File(destPath, recordPath, filePath) {
        if (!it) {
            //合并失败
            model.viewModelScope.launch(Dispatchers.Main) {
                dismiss()
                toast("音频合并失败")
            }
            return@mergeMp3File
        }
        // Results are read by position: index 0 as the recording URL, index 1 as the merged URL.
        WelbelioUploader.uploadFile("dmpub", listOf(recordPath, filePath), null, "dm/voice_match", {

        }, {
            val data = it.data
            // Any count other than two ends this callback without dismissing.
            if (data!= null && data.size == 2) {
                model.viewModelScope.launch(Dispatchers.IO) {
                    val uploadResult = UserApi.createCompleteVoice(
                        page.voice.id,
                        it.data?.getOrNull(0)?.url ?: "",
                        model.recordTime,
                        it.data?.getOrNull(1)?.url ?: "",
                        model.recordTime + page.voice.voice_duration
                    )
                    // Runs whatever createCompleteVoice returned; skipped only when the voice has
                    // no account.
                    WelbelioClient.work { im ->
                        val targetUser = page.voice.account?.toMemberSync() ?: return@work
                        val me = AccountManager.account.toMemberSync(false)
                        val conversation = im.getOrCreateMemberConversationSync(targetUser, me).first
                        val audioContent = AudioContent()
                        audioContent.url = it.data?.getOrNull(1)?.url ?: ""
                        // For example, recordTime 12 plus voice_duration 30 gives 42.
                        audioContent.duration = model.recordTime + page.voice.voice_duration
                        // Type 1 tags "song-singer"; other types use the music's first field,
                        // possibly null.
                        audioContent.musicTag =
                            if (page.voice.music?.type == 1) "${page.voice.music?.songName}-${page.voice.music?.singerName}" else page.voice.music?.first
                        im.sendMessage(conversation, 3, audioContent)
                    }

                    // A false result leaves the dialog and page open with no message.
                    if (uploadResult) {
                        withContext(Dispatchers.Main) {
                            thinkingTrackDataParam("take_over_song", null)
                            dismiss()
                            pop()
                        }
                    }
                }
            }
        }) {
            model.viewModelScope.launch(Dispatchers.Main) {
                dismiss()
                toast("音频上传失败")
            }
        }


    }
}
