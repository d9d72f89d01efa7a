/*
 * Cleans up the shared media player when the rank page's DisposableEffect leaves composition.
 */
package business.find

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener

internal class VoiceLikeRankPageContentDisposable(
    private val listener: MediaPlayerListener,
) : DisposableEffectResult {
    override fun dispose() {
        // The page's listener is detached first, so the model stops receiving player events.
        MediaPlayerController.instance().removeListener(listener)
        // The player is stopped and released only while it is playing; an idle player is left as
        // it is.
        if (MediaPlayerController.instance().isPlaying()) {
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().release()
        }
    }
}
