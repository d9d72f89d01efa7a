/*
 * Removes the listener held in the state from the shared player controller when the effect is
 * disposed, reading the state's value at that moment.
 */
package business.meet

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener

class MediaListenerDisposable(private val mediaListener: MutableState<MediaPlayerListener>) : DisposableEffectResult {
    override fun dispose() {
        MediaPlayerController.instance().removeListener(mediaListener.value)
    }
}
