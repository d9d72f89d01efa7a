package business.community

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerController
import platform.util.log

class PersonPauseDisposable(
    private val startPlay: Boolean,
    private val isBackToLastPageState: MutableState<Boolean>
) : DisposableEffectResult {
    /**
     * Runs when the page leaves composition.
     */
    override fun dispose() {
        log("PersonMainPage", "Page :: onStop")
        // Music keeps playing when going back to the previous page after it was started here
        if (isBackToLastPageState.value && startPlay) {
            log("PersonMainPage", "Page :: onStop, but no need to pause music")
            return
        }
        // Pauses in every other case, including leaving forward or when playback was not started
        // here.
        MediaPlayerController.instance().pause()
    }
}
