/*
 * Pauses the shared media player when the DisposableEffect that returned this result is disposed.
 */
package business.me.verify

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController

class ProfileMusicBarDisposable : DisposableEffectResult {
    override fun dispose() { MediaPlayerController.instance().pause() }
}
