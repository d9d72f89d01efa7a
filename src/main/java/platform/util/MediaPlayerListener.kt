/*
 * Receives playback events; onError and onInfo return whether the event was handled.
 */
package platform.util

interface MediaPlayerListener {

    fun onPrepared(mediaPlayer: MediaPlayer)

    fun onProgress(position: Long, duration: Long)

    fun onComplete(mediaPlayer: MediaPlayer)

    fun onError(error: Int): Boolean

    fun onInfo(info: Int): Boolean
}
