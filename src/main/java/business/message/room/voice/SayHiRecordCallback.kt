/*
 * Feeds voice recorder events into three Compose states. The recording flag turns on at start and
 * off on complete, cancel or error. Duration ticks update recordTime, and a successful result
 * keeps its path only if enough time was recorded.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import platform.util.VoiceRecordCallback
import platform.util.toast

class SayHiRecordCallback(
    private val recording: MutableState<Boolean>,
    private val localPath: MutableState<String>,
    private val recordTime: MutableState<Long>
) : VoiceRecordCallback {
    override fun onStart() {
        recording.value = true
    }

    override fun onComplete() {
        recording.value = false
    }

    override fun onSuccess(path: String, duration: Long) {
        localPath.value = path
        // The check uses the last value pushed by updateDuration, not the duration argument. For
        // example, 5500 clears both the path and the time.
        if (recordTime.value < 6000) {
            toast("不足6秒，时间太短啦")
            recordTime.value = 0L
            localPath.value = ""
        }
    }

    override fun onError(throwable: Throwable) {
        toast(throwable, "录音失败！")
        recording.value = false
    }

    override fun updateVolume(volume: Int) {}

    override fun updateDuration(duration: Long) {
        recordTime.value = duration
    }

    override fun onCancel() {
        recording.value = false
    }
}
