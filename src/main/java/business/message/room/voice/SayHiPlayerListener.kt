/*
 * Plays a greeting as audio and reports the end of playback by setting the shared Compose play
 * index to -1. It ignores every other player event.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener

class SayHiPlayerListener(private val playIndex: MutableState<Int>) : MediaPlayerListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {}

    override fun onComplete(mediaPlayer: MediaPlayer) {
        playIndex.value = -1
    }

    /**
     * Returning false reports info and error events as not handled here.
     */
    override fun onInfo(info: Int): Boolean {
        return false
    }

    override fun onError(error: Int): Boolean {
        return false
    }

    override fun onProgress(time: Long, duration: Long) {}
}
