/*
 * Copies media player events into VoiceLikeRankPageModel so Compose state follows playback:
 * progress updates the elapsed time, and completion resets the selection and flags.
 */
package business.find

import library.audioplayer.MediaPlayerListener

internal class VoiceLikeRankPageContentListener(
    private val model: VoiceLikeRankPageModel,
) : MediaPlayerListener {
    override fun onStatus(status: Int) {

    }

    override fun onReady() {
    }

    override fun onAudioCompleted() {
        // -1 means no item is selected for playback.
        model.playColumn = -1
        model.playColumnTop = -1
        model.playIndex = -1
        model.isPlaying = false
        model.current = 0
    }

    override fun onError() {

    }

    override fun onPlayProgress(curPos: Int, totalDuration: Int) {
        // Integer division truncates, so 2500 becomes 2.
        model.current = curPos / 1000
    }
}
