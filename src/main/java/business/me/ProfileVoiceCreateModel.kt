/*
 * Holds the voice page's playback state. playIndex is Compose state that the page reads, and the
 * player's completion callback sets it back to -1. The player is released when the ViewModel is
 * cleared.
 */
package business.me

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener

class ProfileVoiceCreateModel : ViewModel() {
    /**
     * -1 means idle; the page sets it to 0 when playback starts.
     */
    var playIndex by mutableStateOf(-1)

    val player = MediaPlayer().apply {
        setListener(object : MediaPlayerListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
            }

            override fun onError(error: Int): Boolean {
                return false
            }

            override fun onComplete(mediaPlayer: MediaPlayer) {
                playIndex = -1
            }

            override fun onProgress(position: Long, duration: Long) {
            }

            override fun onInfo(info: Int): Boolean {
                return false
            }
        })
    }


    override fun onCleared() {
        super.onCleared()
        player.release()
    }

}
