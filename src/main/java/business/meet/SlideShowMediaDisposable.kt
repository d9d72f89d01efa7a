/*
 * Cleanup for a story's media effect. Only the selected story sets totalPlayStatus to true, clears
 * hasHorizontalDragged and removes its listener from the shared player; any other story disposes
 * with no effect.
 */
package business.meet

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerController

/** Resets playback state and detaches the media listener when the selected story disposes. */
class SlideShowMediaDisposable(
    private val selectedCurrent: Boolean,
    private val mediaListener: SlideShowMediaListener,
    private val totalPlayStatus: MutableState<Boolean>,
    private val hasHorizontalDragged: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        if (selectedCurrent) {
            totalPlayStatus.value = true
            hasHorizontalDragged.value = false
            MediaPlayerController.instance().removeListener(mediaListener)
        }
    }
}
