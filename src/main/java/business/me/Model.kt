/*
 * Keeps the voice-recording and playback state for a Compose screen, as observable values the UI
 * reads. The VoiceRecorder callback writes into that state: the recording flag follows start,
 * completion, error and cancel; updateDuration feeds recordTime; and a successful recording stores
 * its file path. A successful recording that is too short is reported by toast and undone through
 * reset. The player listener only returns playIndex to -1 when playback completes. Both the
 * recorder and the player are stopped and released when the ViewModel is cleared.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_anchor_vocie_failed
import and.composeapp.generated.resources.me_anchor_voice_failed_too_short
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.FileUtil
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.toast

class Model:ViewModel() {
    var recordTime by mutableStateOf(0L)
    /**
     * Whole seconds for display, by integer division, so 4_999 ms shows as 4.
     */
    val time:Long by derivedStateOf { recordTime / 1000 }
    var localPath by mutableStateOf("")
    var recording by mutableStateOf(false)
    /**
     * -1 means no item is playing; the player's onComplete sets this value again.
     */
    var playIndex by mutableStateOf(-1)
    val recorder = VoiceRecorder(object :VoiceRecordCallback{
        override fun onStart() {
            recording = true
        }

        override fun onComplete() {
            recording = false
        }

        override fun onSuccess(filename: String, duration: Long) {
            localPath = filename
            // Recordings shorter than 5 seconds are rejected and discarded
            if(recordTime < 5_000L){
                // The toast is posted on Dispatchers.Main through viewModelScope, so it is dropped
                // if the ViewModel is already cleared.
                viewModelScope.launch(Dispatchers.Main){
                    toast(Res.string.me_anchor_voice_failed_too_short)
                }
                // Runs after localPath is assigned above, so reset deletes the file that was just
                // recorded.
                reset()
            }
        }

        override fun onError(throwable: Throwable) {
            toast(throwable, Res.string.me_anchor_vocie_failed)
            recording = false
        }

        override fun onCancel() {
            recording = false
        }

        override fun updateDuration(time: Long) {
            recordTime = time
        }

        override fun updateVolume(volume: Int) {

        }

    })
    val player = MediaPlayer().apply {
        setListener(object :MediaPlayerListener{
            override fun onPrepared(mediaPlayer: MediaPlayer) {

            }

            override fun onProgress(position: Long, duration: Long) {
            }

            override fun onComplete(mediaPlayer: MediaPlayer) {
                playIndex = -1
            }

            override fun onError(error: Int): Boolean {
                return false
            }

            override fun onInfo(info: Int): Boolean {
                return false
            }

        })
    }
    /**
     * The file is deleted before localPath is cleared, because deleteFile needs the path; the
     * recording flag is left unchanged.
     */
    fun reset(){
        recordTime = 0L
        FileUtil.deleteFile(localPath)
        localPath = ""
    }

    /**
     * Each of the recorder and the player is stopped before it is released, so no callback keeps
     * writing into this cleared model's state.
     */
    override fun onCleared() {
        super.onCleared()
        recorder.stop()
        recorder.release()
        player.stop()
        player.release()
    }
}
