/*
 * Keeps Compose-observable state for recording a voice clip and playing it back. The recorder's
 * callbacks set isRecording, copy the elapsed time into recordTime and store the finished file in
 * localPath. A clip under five seconds is thrown away through reset, which deletes the file. The
 * player's completion callback sets playIndex back to -1, and onCleared stops and releases the
 * player.
 */
package business.find

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import platform.util.FileUtil
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.toast

class VoiceCompleteModel : ViewModel() {
    var focusOnFirst by mutableStateOf(true)
    var localPath by mutableStateOf("")
    var recordTime by mutableStateOf(0L)
    /**
     * Whole seconds by integer division, so 4999 ms shows as 4.
     */
    val time by derivedStateOf { recordTime / 1000 }
    var playIndex by mutableStateOf(-1)  // 播放状态
    val player = MediaPlayer().apply {
        setListener(object : MediaPlayerListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {

            }

            override fun onError(error: Int): Boolean {
                return false
            }

            override fun onInfo(info: Int): Boolean {
                return false
            }

            override fun onProgress(position: Long, duration: Long) {

            }

            override fun onComplete(mediaPlayer: MediaPlayer) {
                playIndex = -1
            }

        })
    }

    var isRecording by mutableStateOf(false)
    val recorder = VoiceRecorder(object : VoiceRecordCallback {
        override fun onStart() {
            isRecording = true
        }

        override fun onComplete() {
            isRecording = false
        }

        override fun updateVolume(volume: Int) {

        }

        override fun onSuccess(filename: String, duration: Long) {
            // The path is stored before the length check so that reset can delete the file just
            // written.
            localPath = filename
            when {
                // Tests recordTime from updateDuration, not the duration argument; 4800 ms fails
                // the check and the clip is discarded.
                recordTime < 5 * 1000 -> {
                    toast("不足5秒，时间太短啦")
                    reset()
                }
            }
        }

        override fun onError(throwable: Throwable) {
            toast(throwable, "录音失败！")
            isRecording = false
        }

        override fun onCancel() {
            isRecording = false
        }

        override fun updateDuration(time: Long) {
            recordTime = time
        }

    })

    /**
     * 重新录制
     */
    fun reset() {
        recordTime = 0
        // The file is deleted before localPath is cleared, because clearing it first would lose
        // the path to delete.
        FileUtil.deleteFile(localPath)
        localPath = ""
    }


    override fun onCleared() {
        super.onCleared()
        player.stop()
        player.release()
    }

}
