/*
 * Copies player callbacks into three Compose states: each progress tick stores the position, the
 * total duration and the controller's playing flag, and a status callback sets playing to true
 * only when the status equals 2. Ready, completion and error callbacks change nothing.
 */
package business.meet

import androidx.compose.runtime.MutableState

import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener

import platform.util.log

class MusicPanelMediaListener(private val totalDurationInt:MutableState<Int>,private val curDurationInt:MutableState<Int>,private val isPlaying:MutableState<Boolean>) : MediaPlayerListener {
    override fun onReady() {
    }
    override fun onAudioCompleted() {
    }

    override fun onPlayProgress(curPos: Int, totalDuration: Int) {
        log("MusicPanel", "onPlayProgress:curPos=$curPos,totalDur=$totalDuration")
        totalDurationInt.value = totalDuration
        curDurationInt.value = curPos
        isPlaying.value = MediaPlayerController.instance().isPlaying()
    }

    override fun onStatus(status: Int) {
        isPlaying.value = status == 2
    }

    override fun onError() {
    }
}
