package business.find

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController

private class VoiceLikeRankPageContentDisposable() : DisposableEffectResult {
    override fun dispose() {
        // Only stops and releases while playing; a player that is not playing is left untouched.
        if (MediaPlayerController.instance().isPlaying()) {
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().release()
        }
    }
}
