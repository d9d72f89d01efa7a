/*
 * Copies the shared player's state into isPlaying. Completion clears it, a status update sets it
 * only when the status is 2, and each progress tick asks the player directly. Ready and error
 * leave it unchanged.
 */
package business.meet

import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener

/** Mirrors the shared player's state into the composable's [isPlaying] flag. */
class SlideShowMediaListener(
    private val isPlaying: MutableState<Boolean>,
) : MediaPlayerListener {
    override fun onReady() {}
    override fun onAudioCompleted() { isPlaying.value = false }
    override fun onError() {}
    override fun onStatus(status: Int) { isPlaying.value = status == 2 }
    override fun onPlayProgress(curPos: Int, totalDuration: Int) {
        isPlaying.value = MediaPlayerController.instance().isPlaying()
    }
}
