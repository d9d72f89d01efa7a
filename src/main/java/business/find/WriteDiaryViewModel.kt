/*
 * Holds the Compose state for a diary editor: the text input, one recorded voice clip's local path
 * and duration, and a playback index. The VoiceRecorder callbacks keep isRecording, recordTime and
 * localPath current while a recording runs. The player's completion callback sets playIndex back
 * to -1. reset is the shared cleanup step: it deletes the clip file and clears the path and
 * duration, both after a too-short recording and when called directly.
 */
package business.find

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import platform.util.FileUtil
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.toast

class WriteDiaryViewModel(text:String,voiceUrl:String,voiceDuration:Long) : ViewModel() {
    var isRecording by mutableStateOf(false)
    var recordTimeUp by mutableStateOf(false)
    var recordTime by mutableStateOf(voiceDuration)
    /**
     * Whole seconds from the millisecond recordTime, using integer division, so 4999 gives 4.
     */
    val time by derivedStateOf {recordTime/1000}
    var localPath by mutableStateOf(voiceUrl)
    var input by mutableStateOf(TextFieldValue(text))
    /**
     * The value -1 means nothing is playing, and onComplete restores it when playback ends.
     */
    var playIndex by mutableStateOf(-1)
    var isAddPictures = false
    val player = MediaPlayer().apply {
        setListener(object : MediaPlayerListener {
            override fun onComplete(mp: MediaPlayer) {
                playIndex = -1
            }
            override fun onError(what: Int): Boolean =false
            override fun onInfo(what: Int): Boolean = false
            override fun onPrepared(mp: MediaPlayer) {}
            override fun onProgress(progress: Long, duration: Long) {}
        })
    }
    val recorder = VoiceRecorder(object : VoiceRecordCallback {
        override fun onStart() {
            isRecording = true
        }

        override fun onComplete() {
            isRecording = false
        }

        override fun onSuccess(path: String, duration: Long) {
            // The path is stored before the length check so that reset deletes this new file. The
            // check reads recordTime as last set by updateDuration, not the duration argument, so
            // a last reported value of 4800 discards the clip.
            localPath = path
            // Recordings shorter than 5 seconds are discarded
            if (recordTime < 5000) {
                toast("不足5秒，时间太短啦")
                reset()
            }
        }

        override fun onCancel() {
            isRecording = false
        }

        override fun onError(e: Throwable) {
            e.toast("录音失败！")
            isRecording = false
        }

        override fun updateDuration(time: Long) {
            recordTime = time
        }

        override fun updateVolume(time: Int) {
        }
    })

    fun reset() {
        recordTime = 0
        FileUtil.deleteFile(localPath)
        localPath = ""
    }
}
