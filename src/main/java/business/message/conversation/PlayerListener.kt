/*
 * Relays media player callbacks into the page model's audio playback state.
 */
package business.message.conversation

import platform.util.MediaPlayer
import platform.util.MediaPlayerListener

internal class PlayerListener(private val model: ConversationIMPageModel) : MediaPlayerListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        model.isPlaying = true
    }

    override fun onProgress(position: Long, duration: Long) = Unit

    override fun onComplete(mediaPlayer: MediaPlayer) {
        // Moves on to the next unread audio message before clearing isPlaying.
        model.nextUnreadAudioMessage()
        model.isPlaying = false
    }

    override fun onError(error: Int): Boolean {
        // Errors clear the playing message and report false.
        model.playingAudioMessage = null
        return false
    }

    override fun onInfo(info: Int) = false
}
