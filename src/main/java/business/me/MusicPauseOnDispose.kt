/*
 * Pauses MediaPlayerController.instance() on dispose, but only when roomId is null or empty and
 * saveMusic is false.
 */
package business.me

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import library.audioplayer.MediaPlayerController

class MusicPauseOnDispose(private val roomId: String?, private val saveMusic: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        if (roomId.isNullOrEmpty() && saveMusic.value.not()) {
            MediaPlayerController.instance().pause()
        }
    }
}
