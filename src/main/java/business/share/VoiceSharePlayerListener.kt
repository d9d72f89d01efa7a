package business.share

import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerListener

private class VoiceSharePlayerListener(private val isPlaying: MutableState<Boolean>) :
    MediaPlayerListener {
    override fun onStatus(status: Int) {}

    override fun onReady() {}

    override fun onPlayProgress(curPos: Int, totalDuration: Int) {}
    override fun onAudioCompleted() {
        isPlaying.value = false
    }

    override fun onError() {}
}
