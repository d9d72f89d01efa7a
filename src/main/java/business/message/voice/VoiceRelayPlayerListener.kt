/*
 * Feeds media player callbacks into Compose state: completion clears the playing URL, and progress
 * stores total minus position. For example, position 4000 of 10000 gives 6000. The ready, status
 * and error callbacks do nothing.
 */
package business.message.voice

import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerListener

class VoiceRelayPlayerListener(
    private val playerUrl: MutableState<String?>,
    private val current: MutableState<Long>
) : MediaPlayerListener {

    override fun onAudioCompleted() {
        playerUrl.value = null
    }

    override fun onError() {
    }

    override fun onPlayProgress(curPos: Int, totalDuration: Int) {
        // Remaining playback time
        current.value = (totalDuration - curPos).toLong()
    }

    override fun onReady() {
    }

    override fun onStatus(status: Int) {
    }
}
