/*
 * Holds the audio playback state for the history page. playAudioUrl marks which clip is active,
 * and recordTime follows progress reported by the shared MediaPlayerController. The listener is
 * added in init and removed in onCleared. Completion clears the active url, while an error also
 * resets the progress to 0.
 */
package business.me.verify

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.polymer.PolymerModel

class VerifyPostHistoryPageViewModel : PolymerModel() {
    var playAudioUrl: String? by mutableStateOf(null)
    var recordTime: Long by mutableStateOf(0L)
    /**
     * Progress in whole seconds, derived from recordTime; 2500 becomes 2.
     */
    private val timeState: State<Long> = derivedStateOf { recordTime / 1000 }

    val time: Long by timeState

    val playerListener = object : MediaPlayerListener {
        override fun onStatus(status: Int) {}

        override fun onAudioCompleted() {
            playAudioUrl = null
        }

        override fun onError() {
            playAudioUrl = null
            recordTime = 0
        }

        override fun onReady() {}

        // curPos is stored as reported, then divided by 1000 for time.
        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            recordTime = curPos.toLong()
        }

    }


    init {
        MediaPlayerController.instance().addListener(playerListener)
    }

    override fun onCleared() {
        super.onCleared()
        MediaPlayerController.instance().removeListener(playerListener)
    }
}
